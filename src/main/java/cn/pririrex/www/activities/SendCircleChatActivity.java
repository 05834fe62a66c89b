package cn.pririrex.www.activities;

import android.databinding.ViewStubProxy;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewStub;

import cn.pririrex.www.entities.CircleSettings;
import cn.pririrex.www.entities.ClientInfoResult;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.callback.AjaxCallback;
import com.app.qqzb.R;
import com.app.vipc.databinding.ActivitySendMainBinding;

import org.json.JSONObject;

import retrofit2.Response;

/** A text post to the circle with at most one of the "chat" topics; Up asks like Back. */
public class SendCircleChatActivity extends SendCircleBaseActivity {

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.send:
                if (!UserManager.getInstance().isLogin()) {
                    ActivityUtils.startLogin(this);
                } else if (commentEdit.getText().toString().trim().length() == 0) {
                    ToastUtils.show(this, "请输入内容");
                } else if (!isSending()) {
                    submit();
                }
                return true;
            case android.R.id.home:
                confirmQuit();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected String forceUnspecifiedOrientation() {
        return "发表";
    }

    @Override
    protected ViewStubProxy getStub(ActivitySendMainBinding binding) {
        ViewStubProxy topicStub = new ViewStubProxy((ViewStub) binding.getRoot().findViewById(R.id.topicStub));
        topicStub.setContainingBinding(binding);
        return topicStub;
    }

    @Override
    protected int getSourceType() {
        return 1;
    }

    @Override
    protected AjaxCallback getAjaxCallback() {
        return null;
    }

    @Override
    protected JSONObject buildParams() {
        return null;
    }

    @Override
    protected CircleSettings isTranslucentActivity() {
        return new CircleSettings(commentEdit.getText().toString().trim(), getSelectedTopic(), null);
    }

    @Override
    protected boolean isDraftEnabled() {
        return true;
    }

    @Override
    protected void onSubmitSuccess(Response<ClientInfoResult> response) {
        ToastUtils.show(this, "发表成功");
        setResult(RESULT_OK);
        finish();
    }
}

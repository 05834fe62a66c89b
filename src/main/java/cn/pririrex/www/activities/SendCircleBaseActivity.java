/*
 * Base screen for writing and posting content, with subclasses supplying the title, a layout stub,
 * a source type and the settings to send. onCreate binds the layout, inflates the subclass stub
 * and fetches topics into a grid of checkboxes. getSelectedTopic reads the first checked box in
 * that grid. initViews restores a saved draft from preferences unless the source type is 2, and it
 * reads the logged-in user. submit sends buildCircleSettings through the content service behind a
 * cancellable progress dialog. The back key routes to confirmQuit, and onDestroy writes draftText
 * back to preferences.
 */
package cn.pririrex.www.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.databinding.DataBindingUtil;
import android.databinding.ViewStubProxy;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;

import api.ApiClient;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.adapters.TopicCheckAdapter;
import cn.pririrex.www.entities.CircleSettings;
import cn.pririrex.www.entities.ClientInfoResult;
import cn.pririrex.www.entities.PreferenceKeys;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.androidquery.callback.AjaxCallback;
import com.app.qqzb.R;
import com.app.vipc.databinding.ActivitySendMainBinding;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public abstract class SendCircleBaseActivity extends BaseActivity implements View.OnClickListener {
    protected ProgressDialog progressDialog;
    /**
     * True from the start of submit until any callback of that request arrives.
     */
    protected boolean sending;
    protected String userToken;
    protected EditText commentEdit;
    protected int state;
    protected String userId;
    protected UserInfo currentUser;
    private GridView topicGrid;
    /**
     * Starts empty and is filled only by confirmQuit. onDestroy stores whatever it holds when the
     * source type isn't 2.
     */
    protected String draftText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActivitySendMainBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_send_main);
        initViews(binding);
        ViewStubProxy stub = getStub(binding);
        // A ViewStub can be inflated only once, so the stub is inflated only if it is still
        // pending.
        if (!stub.isInflated()) {
            stub.getViewStub().inflate();
        }
        binding.getRoot().findViewById(R.id.planRoot).setOnClickListener(this);
        binding.getRoot().findViewById(R.id.tv_edit).setOnClickListener(this);
        // topicGrid must be set here before getSelectedTopic is used.
        topicGrid = query.id(R.id.gvTopic).getGridView();
        ApiClient.getInstance().getContentService().getTopics(getChannelType()).enqueue(new ResponseCallback<String[]>() {

            @Override
            protected void onSuccess(Response<String[]> response) {
                super.onSuccess(response);
                // The tag title is shown, and an adapter set, only for a non-empty topic array. A
                // null or empty reply leaves the grid without an adapter.
                if (response.body() != null && response.body().length > 0) {
                    query.id(R.id.tagTitle).visible();
                    topicGrid.setAdapter(new TopicCheckAdapter(response.body(), topicGrid));
                }
            }
        });

    }

    /**
     * Source type 1 maps to "chat", and any other value maps to the empty string.
     */
    private String getChannelType() {
        String type = "";
        switch (getSourceType()) {
            case 1:
                type = "chat";
                break;
        }
        return type;
    }

    /**
     * Scans the grid's current child views and returns the text of the first checked one, or ""
     * when none is checked.
     */
    protected String getSelectedTopic() {
        for (int i = 0; i < topicGrid.getChildCount(); i++) {
            CheckBox topic = (CheckBox) topicGrid.getChildAt(i);
            if(topic.isChecked()){
                return topic.getText().toString();
            }
        }
        return "";
    }

    protected void initViews(ActivitySendMainBinding binding) {
        getSupportActionBar().setTitle(getScreenTitle());
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.close);
        commentEdit = (EditText) binding.getRoot().findViewById(R.id.etComments);
        commentEdit.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Asks the ancestors not to intercept, so the edit field keeps the touch stream
                // for its own scrolling. Returning false lets the field still handle the event
                // normally.
                view.getParent().requestDisallowInterceptTouchEvent(true);
                return false;
            }
        });
        // The saved draft is restored only for source types other than 2, and only when it is
        // non-empty.
        if (getSourceType() != 2 && MessageUtils.getString(SendCircleBaseActivity.this, PreferenceKeys.TEMP_CONTENT, "").length() > 0) {
            commentEdit.setText(MessageUtils.getString(SendCircleBaseActivity.this, PreferenceKeys.TEMP_CONTENT));
        }
        // When no user is logged in, currentUser, userId and userToken stay null.
        if (UserManager.getInstance().isLogin()) {
            currentUser = UserManager.getInstance().getUser();
            userId = currentUser.get_id();
            userToken = currentUser.getToken();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit:
                finish();
                break;
        }
    }

    protected abstract String getScreenTitle();

    protected void confirmQuit() {
        if (getSourceType() != 2) {
            // The draft is trimmed, but the dialog check below uses the untrimmed text. Two spaces
            // give an empty draft yet still show the dialog.
            draftText = commentEdit.getText().toString().trim();
        }
        if (commentEdit.getText().toString().length() > 0) {

            ActivityUtils.showConfirmDialog(getString(R.string.CancelEditting),
                    getString(R.string.CancelEdittingConfirm), getString(R.string.quit), getString(R.string.cancel),
                    SendCircleBaseActivity.this, null);
        } else {

            // Empty text finishes at once with result code 1.
            setResult(1);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The progress dialog is dismissed so that its window does not outlive the activity.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }

        if (getSourceType() != 2) {
            MessageUtils.putString(SendCircleBaseActivity.this, PreferenceKeys.TEMP_CONTENT, draftText);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back never reaches super here, so the default finish is skipped and confirmQuit decides.
        // Other keys take the normal path.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            confirmQuit();
        } else {
            return super.onKeyDown(keyCode, event);
        }

        return false;
    }

    protected void submit() {
        setSending(true);
        final Call call = ApiClient.getInstance().getContentService().sendCircle(buildCircleSettings());
        // Cancelling the dialog cancels the call. Retrofit then reports the cancel through
        // onFailure, which clears the sending flag.
        progressDialog = ProgressDialog.show(this, "", "请稍后...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                call.cancel();
            }
        });
        call.enqueue(new ResponseCallback<ClientInfoResult>() {
            @Override
            public void onFailure(Call<ClientInfoResult> call, Throwable t) {
                super.onFailure(call, t);
                progressDialog.dismiss();
                setSending(false);
            }

            @Override
            protected void onError(Response<ClientInfoResult> response) {
                progressDialog.dismiss();
                setSending(false);
            }

            @Override
            protected void onSuccess(Response<ClientInfoResult> response) {
                super.onSuccess(response);
                progressDialog.dismiss();
                setSending(false);
                // onSubmitSuccess runs only when the status is "ok". Any other status only closes
                // the dialog.
                if ("ok".equals(response.body().getStatus())) {
                    onSubmitSuccess(response);
                }
            }
        });
    }

    protected abstract void onSubmitSuccess(Response<ClientInfoResult> response);

    protected abstract ViewStubProxy getStub(ActivitySendMainBinding binding);

    /**
     * This class reads the values 1 (chat channel) and 2 (draft saving and restoring off).
     */
    protected abstract int getSourceType();

    protected abstract AjaxCallback getAjaxCallback();

    protected abstract JSONObject buildParams();

    protected abstract CircleSettings buildCircleSettings();

    protected abstract boolean isDraftEnabled();

    protected boolean isSending() {
        return sending;
    }

    protected void setSending(boolean sending) {
        this.sending = sending;
    }
}

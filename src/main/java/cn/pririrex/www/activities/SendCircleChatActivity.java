/*
 * Composes a circle post from text, an optional topic and photos. Picked photos travel through the
 * static PhotoSelection lists. onCreate empties them, and AlbumSelectActivity, started from the
 * add button, fills them. onResume has the grid adapter decode new picks, and buildCircleSettings
 * turns each kept bitmap into a Base64 JPEG string. The base class supplies the comment field, the
 * sending state and submit(). This class adds the title, the topic stub, the source type and the
 * settings, returning null for both the Ajax callback and the JSON params.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.databinding.ViewStubProxy;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewStub;
import android.widget.GridView;

import cn.pririrex.www.adapters.PhotoGridAdapter;
import cn.pririrex.www.entities.CircleSettings;
import cn.pririrex.www.entities.ClientInfoResult;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.PhotoSelection;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.callback.AjaxCallback;
import com.app.qqzb.R;
import com.app.vipc.databinding.ActivitySendMainBinding;

import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Response;

/**
 * A post to the circle with at most one of the "chat" topics and the pictures picked through
 * AlbumSelectActivity (sent as Base64 JPEGs); Up asks like Back.
 */
public class SendCircleChatActivity extends SendCircleBaseActivity {
    /**
     * Created in onCreate, which runs before onResume, so the adapter exists when onResume asks it
     * to load images.
     */
    private PhotoGridAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The picker hands its choice back in PhotoSelection: a new post starts with none.
        PhotoSelection.bitmaps.clear();
        PhotoSelection.imagePaths.clear();
        PhotoSelection.selectedImages.clear();
        // Resets loadIndex together with the three lists, so no count from an earlier post carries
        // over.
        PhotoSelection.loadIndex = 0;
        photoAdapter = new PhotoGridAdapter(this);
        ((GridView) findViewById(R.id.gvPhoto)).setAdapter(photoAdapter);
        // The activity itself is the click listener. onClick handles addPhoto and hands every
        // other view to the base class.
        findViewById(R.id.addPhoto).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // decodes the pictures picked since the last time
        photoAdapter.loadImages();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.addPhoto) {
            // Starts the picker without asking for a result; its choice comes back only through
            // PhotoSelection.
            startActivity(new Intent(this, AlbumSelectActivity.class));
        } else {
            super.onClick(view);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_send_action, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.send:
                // The checks run in order: login, then non-blank text, then no send in progress. A
                // tap during a send therefore does nothing but still consumes the menu event.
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
    protected String getScreenTitle() {
        return "发表";
    }

    @Override
    protected ViewStubProxy getStub(ActivitySendMainBinding binding) {
        // Wraps the topic ViewStub so data binding can inflate and bind it on demand;
        // setContainingBinding ties it to the screen's binding.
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
        // Both this and buildParams return null. The post content is built in buildCircleSettings
        // instead.
        return null;
    }

    @Override
    protected JSONObject buildParams() {
        return null;
    }

    @Override
    protected CircleSettings buildCircleSettings() {
        // Each bitmap becomes one string: a JPEG at quality 90, then Base64 with NO_WRAP so no
        // line breaks enter it. With no pictures the list stays empty.
        List<String> images = new ArrayList<>();
        for (Bitmap bitmap : PhotoSelection.bitmaps) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            images.add(Base64.encodeToString(out.toByteArray(), Base64.NO_WRAP));
        }
        // The text is trimmed the same way the send check tested it. The third constructor
        // argument is left null.
        CircleSettings settings = new CircleSettings(commentEdit.getText().toString().trim(), getSelectedTopic(), null);
        settings.setImages(images);
        return settings;
    }

    @Override
    protected boolean isDraftEnabled() {
        return true;
    }

    @Override
    protected void onSubmitSuccess(Response<ClientInfoResult> response) {
        ToastUtils.show(this, "发表成功");
        // RESULT_OK tells a caller that started this screen for a result that the post went
        // through.
        setResult(RESULT_OK);
        finish();
    }
}

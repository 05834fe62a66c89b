/*
 * Resolves a post id from whichever extra arrived, fetches that post's detail, and lists the post
 * followed by its replies. Sending a reply needs a signed-in user and non-blank text. Once the
 * server answers "ok", the box is cleared and the whole detail is fetched again so the new reply
 * appears. onClick also handles the ids of post-row controls, routing them to CircleItemActions.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import cn.pririrex.www.dialog.CircleItemActions;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CirclePostDetail;
import cn.pririrex.www.entities.CircleSettings;
import cn.pririrex.www.entities.ClientInfoResult;
import cn.pririrex.www.entities.messagecenter.MessageItemInfo;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;

import retrofit2.Response;

/**
 * A circle post with its replies, and a box to reply to it. The post comes as "info" (a circle
 * post) or, from the message center, as the "messageInfo" message; "reply" puts the focus in the box.
 */
public class CirclePostItemDetailActivity extends BaseActivity implements View.OnClickListener {
    private String postId;
    private RecyclerView recyclerView;
    private EditText replyEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_circle_post_detail);
        getSupportActionBar().setTitle("详情");
        Serializable info = getIntent().getSerializableExtra("info");
        // When "info" is absent or not a circle post, "messageInfo" must be present, or getPostId
        // is called on null and throws.
        postId = info instanceof CircleBasePostItemInfo ? ((CircleBasePostItemInfo) info).getPostId()
                : ((MessageItemInfo) getIntent().getSerializableExtra("messageInfo")).getPostId();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        replyEdit = (EditText) findViewById(R.id.replyEdit);
        if (getIntent().getBooleanExtra("reply", false)) {
            // The "reply" extra puts the cursor in the box at once, for callers that open the
            // screen in order to answer.
            replyEdit.requestFocus();
        }
        findViewById(R.id.replySend).setOnClickListener(this);
        loadPost();
    }

    private void loadPost() {
        ApiClient.getInstance().getContentService().getPostDetail(postId).enqueue(new ResponseCallback<CirclePostDetail>() {
            @Override
            protected void onSuccess(Response<CirclePostDetail> response) {
                List<CircleBasePostItemInfo> rows = new ArrayList<>();
                // The post itself is row 0, so replies start at row 1; a null replies list leaves
                // just the post.
                rows.add(response.body());
                if (response.body().getReplies() != null) {
                    rows.addAll(response.body().getReplies());
                }
                // Every load builds a new adapter, so the refresh after a reply resets the list to
                // the fetched data.
                recyclerView.setAdapter(new MyCirclePlanRecyclerViewAdapter(rows));
            }
        });
    }

    private void reply() {
        if (!UserManager.getInstance().isLogin()) {
            // Signed-out users are sent to sign in, and their text stays in the box.
            ActivityUtils.startLogin(this);
            return;
        }
        String content = replyEdit.getText().toString().trim();
        // Whitespace-only text trims to empty and sends nothing.
        if (content.length() == 0) {
            return;
        }
        ApiClient.getInstance().getContentService().sendCircle(new CircleSettings(content, null, postId))
                .enqueue(new ResponseCallback<ClientInfoResult>() {
                    @Override
                    protected void onSuccess(Response<ClientInfoResult> response) {
                        // Any status other than "ok" leaves the text in the box for another try.
                        if ("ok".equals(response.body().getStatus())) {
                            replyEdit.setText("");
                            loadPost();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.replySend:
                reply();
                break;
            case R.id.circle_post_layout:
                replyEdit.requestFocus();
                break;
            case R.id.my_attention_button:
                new CircleItemActions().onAttentionClick(v);
                break;
            case R.id.HeadPortrait:
                new CircleItemActions().onHeadPortraitClick(v);
                break;
            case R.id.imageView9:
                new CircleItemActions().onImageClick(v);
                break;
            // Both the like and the unlike row go to onLikeClick, which receives the tapped view.
            case R.id.likeRoot:
            case R.id.unlikeRoot:
                new CircleItemActions().onLikeClick(v);
                break;
        }
    }
}

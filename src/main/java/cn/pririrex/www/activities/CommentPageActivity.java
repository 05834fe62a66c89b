/*
 * Paged comment list for one topic, built on SwipeRefreshActivity: it supplies the first-page and
 * load-more requests and appends each page's items to a multi-type adapter. Posting and replying
 * share one bottom popup, opened by touching the action-bar box or by a CommentReplyEvent from
 * EventBus. The popup's send button stays disabled until text is typed, and it rejects fewer than
 * three characters. A successful post is inserted locally rather than refetched, and the count in
 * the title goes up by one. Extras are read before super.onCreate, so topicId is already set for
 * anything the parent starts.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;

import api.ApiClient;
import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.common.CommentReplyEvent;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.CommentListEntity;
import cn.pririrex.www.entities.PlaceholderEntity;
import cn.pririrex.www.entities.PostCommentEntity;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.RequestUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

// The comments of one topic ("topic_id", "comment_count"), paged, with posting and replying.
public class CommentPageActivity extends SwipeRefreshActivity<CommentListEntity, CommentsAdapter> {
    /**
     * Empty until set from extras; requests go out with the empty id if the extra is missing.
     */
    private String topicId = "";
    private int commentCount;
    private EditText dialogEdt;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            topicId = extras.getString("topic_id", "");
            try {
                // The count arrives as a string: a missing extra gives 0, and a non-numeric one is
                // caught and also gives 0, e.g. "12" gives 12 but "12+" gives 0.
                commentCount = Integer.parseInt(extras.getString("comment_count", "0"));
            } catch (NumberFormatException e) {
                commentCount = 0;
            }
        }
        super.onCreate(savedInstanceState);
        setupToolbar("", null, 0, true, R.id.root);
        showCount();
        query.id(R.id.commentActionBarEdt).getEditText().setOnTouchListener(CommentPageTouchListener.create(this));
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_comment_page;
    }

    @Override
    public CommentsAdapter createAdapter() {
        return new CommentsAdapter(new ArrayList<MultiItemEntity>());
    }

    @Override
    public Call<CommentListEntity> createRequest() {
        return ApiClient.getInstance().getContentService().getComments(topicId);
    }

    @Override
    public Call<CommentListEntity> createLoadMoreRequest() {
        // Paging continues from the adapter's last id, so load-more depends on the items already
        // loaded.
        return ApiClient.getInstance().getContentService().getMoreComments(topicId, adapter.getLastId());
    }

    @Override
    public void onDataLoaded(Response<CommentListEntity> response, boolean isRefresh) {
        adapter.addData(response.body().getItemList(isRefresh));
        // The task from CommentPageDelayedRunnable runs 300 ms later on the list's message queue,
        // after this batch has been added.
        recyclerView.postDelayed(CommentPageDelayedRunnable.create(this), 300);
    }

    @Override
    public boolean isResponseValid(Response<CommentListEntity> response) {
        // The parent uses this to accept a page; here only a positive residue passes.
        return response.body().getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(this);
    }

    void hideEmptyLayout() {
        query.id(R.id.emptyViewRoot).visibility(View.GONE);
    }

    private void showCount() {
        // For example, a count of 5 appends "(5)" to the page title string.
        setToolbarTitle(getString(R.string.commentPageTitle) + "(" + commentCount + ")");
    }

    boolean onCommentEditTouch(View v, MotionEvent event) {
        // Acting only on ACTION_UP opens one popup per tap; returning true consumes that release
        // so the box does not handle it as well.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            showCommentDialog(null);
            return true;
        }
        return false;
    }

    public void onEventMainThread(CommentReplyEvent event) {
        showCommentDialog(event);
    }

    // A null event posts a comment, else a reply to the event's comment.
    void showCommentDialog(final CommentReplyEvent replyEvent) {
        final View dialogView = View.inflate(this, R.layout.comment_dialog, null);
        // The last argument makes the popup focusable, so its edit box can take typing.
        final PopupWindow popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setOnDismissListener(CommentPageDismissListener.create(this));
        popupWindow.showAtLocation((View) findViewById(R.id.root), Gravity.BOTTOM, 0, 0);
        AQuery aq = new AQuery(dialogView);
        // Each new popup replaces dialogEdt, so hideSoftInput acts on the most recent popup's box.
        dialogEdt = aq.id(R.id.commentDialogEdt).getEditText();
        if (replyEvent != null) {
            aq.id(R.id.replyHint).visibility(View.VISIBLE).text(getString(R.string.ReplyHint) + replyEvent.getReplyNickname());
        }
        if (!UserManager.getInstance().isLogin()) {
            // Signed-out users may still post; the login button is offered but not required, and
            // postComment then sends only the vid.
            aq.id(R.id.commentDialogLoginBtn).visibility(View.VISIBLE).text(R.string.loginTips)
                    .clicked(CommentPageWindowClickListener.create(this, popupWindow));
        }
        // Disabled until the watcher sees text, so an empty box cannot be sent.
        final View sendBtn = aq.id(R.id.commentDialogSendBtn).enabled(false).getView();
        dialogEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                sendBtn.setEnabled(s.length() > 0);
            }
        });
        aq.id(R.id.commentDialogCloseBtn).clicked(CommentPagePopupClickListener.create(popupWindow));
        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String content = dialogEdt.getText().toString().trim();
                // The popup closes before the length check, so a too-short text is not kept, e.g.
                // "ok" (2 characters after trimming) only shows the toast.
                popupWindow.dismiss();
                if (content.length() < 3) {
                    ToastUtils.show(CommentPageActivity.this, "评论最少需要三个字喔~");
                    return;
                }
                postComment(content, replyEvent);
            }
        });
        dialogEdt.requestFocus();
        AppUtils.setSoftInputVisible(true, dialogEdt);
    }

    private void postComment(String content, final CommentReplyEvent replyEvent) {
        AccountInfo info = UserManager.getInstance().getUser();
        HashMap<String, String> map = new HashMap<>();
        // The vid goes with every post; the uid and token are added only for a signed-in user.
        map.put("vid", info.getVId());
        map.put("source", "android");
        if (UserManager.getInstance().isLogin()) {
            map.put("uid", info.get_id());
            map.put("utk", info.getToken());
        }
        map.put("topicId", topicId);
        map.put("content", content);
        if (replyEvent != null) {
            // replyId marks the post as a reply; without an event it is a top-level comment.
            map.put("replyId", replyEvent.getReplyId());
        }
        ApiClient.getInstance().getContentService().postComment(map, RequestUtils.getCommonHeaders(this))
                .enqueue(new ResponseCallback<PostCommentEntity>() {
                    @Override
                    protected void onSuccess(Response<PostCommentEntity> response) {
                        // The count and the title change only in this success path; a request that
                        // never succeeds leaves both as they were.
                        super.onSuccess(response);
                        addPosted(response.body(), replyEvent);
                        commentCount++;
                        showCount();
                        RequestUtils.handleAssignment(getApplicationContext(), response.body().getAssignmentProxy());
                        ToastUtils.show(getApplicationContext(), "评论成功");
                    }
                });
    }

    // The new comment goes first under the "latest" header, which replaces the "no comments" hint.
    private void addPosted(PostCommentEntity posted, CommentReplyEvent replyEvent) {
        CommentInfo comment = new CommentInfo();
        comment.set_id(posted.get_id());
        comment.setContent(posted.getContent());
        comment.setNickname(posted.getNickname());
        comment.setSubmitTime(posted.getSubmitTime());
        comment.setAvatar(posted.getAvatar());
        // A reply carries the quoted comment's own replies plus the quoted comment appended last,
        // e.g. quoting a comment that already had 2 replies gives 3.
        if (replyEvent != null) {
            List<CommentInfo.Reply> replies = new ArrayList<>();
            if (replyEvent.getComment().getReplies() != null) replies.addAll(replyEvent.getComment().getReplies());
            CommentInfo.Reply quoted = new CommentInfo.Reply();
            quoted.set_id(replyEvent.getComment().get_id());
            quoted.setNickname(replyEvent.getComment().getNickname());
            quoted.setContent(replyEvent.getComment().getContent());
            replies.add(quoted);
            comment.setReplies(replies);
        }
        List<MultiItemEntity> data = adapter.getData();
        for (int i = 0; i < data.size(); i++) {
            // If the "最新评论" header exists, the new comment goes right below it, ahead of older
            // ones.
            if (data.get(i) instanceof PlaceholderEntity && "最新评论".equals(((PlaceholderEntity) data.get(i)).getTitle())) {
                adapter.addData(i + 1, comment);
                return;
            }
        }
        // Otherwise the list has no header yet: every type-0 item is removed, walking backwards so
        // removals don't shift indices still to be checked, and then the header and the comment
        // are appended.
        for (int i = data.size() - 1; i >= 0; i--) {
            if (data.get(i).getItemType() == 0) adapter.remove(i);
        }
        adapter.addData(new PlaceholderEntity("最新评论", "", "2"));
        adapter.addData(comment);
    }

    void hideSoftInput() {
        // Null until the first popup opens.
        if (dialogEdt != null) AppUtils.setSoftInputVisible(false, dialogEdt);
    }

    static void onDialogCloseClick(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    void onLoginClick(PopupWindow popupWindow, View v) {
        startActivity(new Intent(this, LoginActivity.class));
        popupWindow.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in onCreate, so a destroyed activity gets no more reply events.
        EventBus.getDefault().unregister(this);
    }
}

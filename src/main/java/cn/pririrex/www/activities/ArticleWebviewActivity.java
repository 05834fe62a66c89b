/*
 * Hosts an article page in a JavaScript-aware WebView that sits as the first row of a comment
 * list, with a bottom comment bar. onCreate builds the page URL from intent extras, writes login
 * and device cookies, then posts bindWebView so the WebView row exists before listeners attach.
 * When the page finishes, the first comment page loads and its sizes go into hottestCount and
 * listCount. showCommentDialog posts new comments and places them in the adapter using those
 * counts. ScrollOffsetListener keeps scrollY and scrollRange current so the vote button can jump
 * between the article and the comments.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.CommentReplyEvent;
import cn.pririrex.www.common.LoginEvent;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.CommentInfo;
import cn.pririrex.www.entities.CommentListEntity;
import cn.pririrex.www.entities.PlaceholderEntity;
import cn.pririrex.www.entities.PostCommentEntity;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.RequestUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.JsInteractiveWebview;
import cn.pririrex.www.views.ShareHelper;

import com.app.qqzb.R;
import com.androidquery.AQuery;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.umeng.socialize.UMShareAPI;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import api.ApiClient;
import retrofit2.Call;
import retrofit2.Response;

public class ArticleWebviewActivity extends SwipeRefreshActivity implements View.OnClickListener {

    /**
     * Page address: the content-page base plus params, set in onCreate and read by
     * createCommentsAdapter and writeCookies.
     */
    private String url = " ";
    private JsInteractiveWebview webView;
    private Toolbar toolbar;
    protected ShareHelper shareDialog;
    private FrameLayout maskView;
    /**
     * Total vertical scroll of the list, summed from every onScrolled delta.
     */
    private int scrollY;
    /**
     * Distance left to scroll toward the comments. It starts in createRequest and drops by each
     * scroll delta.
     */
    private int scrollRange;
    private String params = "";
    /**
     * Number of hottest comments from the last refresh. showCommentDialog uses it to choose where
     * a new comment is inserted.
     */
    private int hottestCount = 0;
    /**
     * Number of latest comments from the last refresh, raised by one when the first latest comment
     * is added locally.
     */
    private int listCount = 0;

    protected View emptyView;
    protected boolean loaded;

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createCommentsAdapter();
    }

    /**
     * Opens the comment dialog when the read-only bar field is tapped, instead of typing into the
     * field itself.
     */
    private View.OnTouchListener commentEditTouchListener = this::onCommentEditTouch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        try {
            // url is built before writeCookies, which writes the device cookies
            // only when url contains the site domain. If the extras are missing, the exception is
            // caught and params stays "".
            Bundle bundle = getIntent().getExtras();
            params = bundle.getString("webview_params");
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // With missing extras this is the bare base URL. It is set before super.onCreate so
        // createCommentsAdapter has it whenever the adapter is created.
        url = ApiUrls.WEBSITE_CONTENT_PAGE + params;
        super.onCreate(savedInstanceState);
        // writeCookies runs after url is known and before any page load, so the first request
        // already carries the cookies.
        writeCookies();
        initViews();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_webview_article;
    }

    /**
     * Seeds the list with a single placeholder row of type 3 that carries the page link; that row
     * holds the WebView.
     */
    public CommentsAdapter createCommentsAdapter() {
        List<MultiItemEntity> mData = new ArrayList<>();
        PlaceholderEntity placeholderEntity = new PlaceholderEntity();
        placeholderEntity.setLink(url);
        placeholderEntity.setItemType(3);
        mData.add(placeholderEntity);
        return new CommentsAdapter(mData);
    }

    @Override
    public Call<CommentListEntity> createRequest() {
        // Records the scroll distance to the comments, measured from the first attached child's
        // height minus a fixed 420 pixel offset. For a height of 2000 this gives 1580.
        scrollRange = recyclerView.getChildAt(0).getMeasuredHeight() - 420;
        // Needs webView to be bound, because the topic id comes from the loaded page;
        // loadFirstPage is only called from onPageFinished.
        return ApiClient.getInstance().getContentService().getComments(webView.getTopicId());
    }

    @Override
    public Call<CommentListEntity> createLoadMoreRequest() {
        // Uses the adapter's last comment id as the cursor for the next page.
        return ApiClient.getInstance().getContentService().getMoreComments(webView.getTopicId(), ((CommentsAdapter) adapter).getLastId());
    }

    @Override
    public void onDataLoaded(Response response, boolean refresh) {
        List<MultiItemEntity> mData = ((CommentListEntity) response.body()).getItemList(refresh);
        // Only a refresh resets the section sizes; load-more pages append without changing them.
        if (refresh) {
            hottestCount = ((CommentListEntity) response.body()).getHottest().size();
            listCount = ((CommentListEntity) response.body()).getList().size();
        }
        ((CommentsAdapter) adapter).addData(mData);

        // The vote button gets its handler only once comments have loaded, so the jump cannot run
        // before there is a list to reach.
        query.id(R.id.commentActionBarVoteBtn).clicked(this);
    }

    @Override
    public boolean isResponseValid(Response response) {
        // A page counts as valid only while the server reports remaining comments (residue above
        // zero).
        return ((CommentListEntity) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getApplicationContext());
    }

    @Override
    protected boolean isAutoRefresh() {
        // The list must not load by itself: comments wait for onPageFinished, which supplies the
        // topic id.
        return false;
    }

    protected boolean isTranslucentActivity() {
        return true;
    }

    // The first comment page is added below the article row instead of replacing it.
    @Override
    protected boolean keepsItemsOnRefresh() {
        return true;
    }

    private void initViews() {

        // Starts the visitor-id lookup early so it is usually stored before a comment is sent.
        loadVid();
        // Registers for LoginEvent and CommentReplyEvent; onDestroy unregisters.
        EventBus.getDefault().register(this);

        emptyView = findViewById(R.id.emptyViewRoot);
        recyclerView.setVerticalScrollBarEnabled(false);
        recyclerView.addOnScrollListener(new ScrollOffsetListener());

        shareDialog = new ShareHelper(this);
        maskView = (FrameLayout) findViewById(R.id.mask);

        setupCommentBar();
        toolbar = setupToolbar("", null, 0, false, R.id.rootWebViewAct);
        toolbar.setNavigationOnClickListener(this::onBackClicked);
        toolbar.setNavigationIcon(R.drawable.article_back);
        //设置透明背景颜色
        findViewById(R.id.toolbarRoot).setBackgroundResource(R.color.Transparent);

        findViewById(R.id.toolbarRoot).findViewById(R.id.topView).setBackgroundResource(R.color.halfblack);
        // Pull-to-refresh and load-more are turned off.
        disableRefresh();
        disableLoadMore();

        // Posted so it runs after the list has laid out row 0; before that, getViewByPosition has
        // no view to return.
        recyclerView.post(this::bindWebView);

        // Hides the spinner after 5 seconds even if the page never reports that it has finished.
        query.id(R.id.articleProgressBar).getView().postDelayed(this::hideProgressBar, 5000L);
    }

    void onBackClicked(View v) {
        finish();
    }

    final void bindWebView() {
        // If row 0 is not bound yet, this is null and no listeners attach, so onPageFinished never
        // loads the comments.
        webView = (JsInteractiveWebview) ((CommentsAdapter) adapter).getViewByPosition(recyclerView, 0, R.id.articleWebview);
        if (webView != null) {
            webView.setJsWebviewListeners(new JsInteractiveWebview.JsWebviewListener() {
                @Override
                public void onArticleInfoLoaded() {
                    updateCommentCount();
                }

                @Override
                public void onPageFinished() {
                    query.id(R.id.articleProgressBar).visibility(View.GONE);
                    // Comment loading starts only here, once the page is done and its topic id is
                    // readable.
                    loadFirstPage();
                }

                @Override
                public void onShare(AppEntity.ArgumentsEntity arguments) {
                    ShareInfo shareInfo = buildShareInfo(arguments);
                    // Falls back to the WebView's current URL when the share info has no put URL.
                    if (shareInfo.getPutUrl() == null) {
                        shareInfo.setPutUrl(webView.getUrl());
                    }
                    shareDialog.show(shareInfo);
                }
            });
        }
    }

    final void hideProgressBar() {
        query.id(R.id.articleProgressBar).visibility(View.GONE);
    }

    /**
     * Only ACTION_UP opens the dialog and consumes the touch. Other actions return false, so the
     * field keeps its normal handling.
     */
    boolean onCommentEditTouch(View v, MotionEvent event) {
        final int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_UP:
                showCommentDialog(false, null);
                return true;

        }
        return false;
    }


    // Passes login and device info to the article pages through cookies.
    protected void writeCookies() {
        CookieManager cookieManager = CookieManager.getInstance();
        CookieSyncManager.createInstance(this);
        cookieManager.setAcceptCookie(true);

        // uid and utk go to the betting-game URL only for a logged-in user; a guest gets none.
        if (UserManager.getInstance().isLogin()) {
            UserInfo info = UserManager.getInstance().getUser();
            String uid = info.get_id(),
                    utk = info.getToken();
            String uidCookie = "uid=" + uid + "; Domain=.lottery-site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String utkCookie = "utk=" + utk + "; Domain=.lottery-site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT; HttpOnly";
            cookieManager.setCookie(ApiUrls.VIPCBETGAME, uidCookie);
            cookieManager.setCookie(ApiUrls.VIPCBETGAME, utkCookie);
        }

        // Device cookies (visitor id, IMEI, channel, platform) are written only when the page URL
        // is on the site's own domain.
        if (url != null && url.contains("lottery-site.example")) {
            String vid = "vid=" + ActivityUtils.getVid() + "; Domain=.lottery-site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String imei = "imei=" + AppUtils.getImei(getApplicationContext()) + "; Domain=.lottery-site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String chan = "chnl=" + AppUtils.getChannel(getApplicationContext()) + "; Domain=.lottery-site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";
            String app_platform = "app=" + MyApplication.APP_PLATFORM + "; Domain=.lottery-site.example; Path=/; Expires=Thu, 26 Mar 9999 10:09:50 GMT";

            cookieManager.setCookie(url, vid);
            cookieManager.setCookie(url, imei);
            cookieManager.setCookie(url, app_platform);
            cookieManager.setCookie(url, chan);
        }

        // Below API 21 the legacy sync manager persists cookies; from 21 on, CookieManager.flush
        // does it.
        if (Build.VERSION.SDK_INT < 21) {
            CookieSyncManager.getInstance().sync();
        } else {
            CookieManager.getInstance().flush();
        }
    }

    /**
     * Updates the bar only when the page has reported both a topic id and a count.
     */
    private void updateCommentCount() {
        if (webView.getTopicId() != null && webView.getCommentCount() != null) {
            setCommentCountText(webView.getCommentCount());
        }
    }

    /**
     * Each page-supplied field overrides the default when it is not empty. Empty item1, item2 and
     * item3 fall back to the WebView title, the app-name text and the WebView URL. With no
     * arguments the type is "article" and the description is the page's SDK description or the
     * app-name text.
     */
    private ShareInfo buildShareInfo(AppEntity.ArgumentsEntity arguments) {

        ShareInfo shareInfo = new ShareInfo();
        String shareAppName = "分享来自" + getResources().getString(R.string.app_name);

        if (arguments != null) {
            shareInfo.setType(arguments.getItem0());
            shareInfo.setmTitle(StringUtils.isEmpty(arguments.getItem1()) ? webView.getTitle() : arguments.getItem1());
            shareInfo.setmDescription(StringUtils.isEmpty(arguments.getItem2()) ? shareAppName : arguments.getItem2());
            shareInfo.setPutUrl(StringUtils.isEmpty(arguments.getItem3()) ? webView.getUrl() : arguments.getItem3());
            shareInfo.setImage(arguments.getItem4());
        } else {
            shareInfo.setType("article");
            shareInfo.setmTitle(webView.getTitle());
            shareInfo.setmDescription(!StringUtils.isEmpty(webView.getSDKDescription()) ? webView.getSDKDescription() : shareAppName);
            shareInfo.setPutUrl(webView.getUrl());
        }
        return shareInfo;
    }

    private void setupCommentBar() {
        // The share button in the comment bar is hidden, so sharing comes only from the page's
        // onShare callback.
        query.id(R.id.commentActionBarShareBtn).visibility(View.GONE);
        query.id(R.id.commentActionBarEdt).getEditText().setOnTouchListener(commentEditTouchListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.commentActionBarVoteBtn:
                try {
                    // Exceptions from the jump, such as having no attached child, are only logged.
                    toggleCommentsScroll();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Caps the badge: "100" or more shows "99+", while "42" stays "42". Text that is not numeric
     * throws NumberFormatException from Integer.valueOf.
     */
    private void setCommentCountText(String commentCountText) {

        int value = Integer.valueOf(commentCountText);
        commentCountText = (value >= 100 ? "99+" : commentCountText);

        query.id(R.id.commentCountText).text(commentCountText + "");
    }

    /**
     * After login the cookies are rewritten and the page reloaded, so the page sees the new uid
     * and utk.
     */
    public void onEventMainThread(LoginEvent event) {
        writeCookies();
        webView.reload();
    }

    /**
     * A reply request from a comment row opens the dialog in reply mode with that event.
     */
    public void onEventMainThread(CommentReplyEvent event) {
        showCommentDialog(true, event);
    }

    /**
     * Uses the stored "vid" when it is non-empty; otherwise fetches one from the content service.
     * Either way the id is copied into the current user, which the send handler reads later.
     */
    private void loadVid() {
        String vidString = MessageUtils.getString(this, "vid");
        if (vidString == null || "".equals(vidString)) {
            ApiClient.getInstance().getContentService().getVid().enqueue(new ResponseCallback<JsonObject>() {
                @Override
                protected void onSuccess(Response<JsonObject> response) {
                    try {
                        JSONObject jsonObj = new JSONObject(response.body().toString());
                        String result = null;
                        try {
                            // A response without "vid" leaves result null, and null is then stored
                            // on the user and in storage.
                            result = jsonObj.getString("vid");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AccountInfo tempInfo = UserManager.getInstance().getUser();
                        tempInfo.setVId(result);
                        UserManager.getInstance().setUser(tempInfo);
                        MessageUtils.putString(ArticleWebviewActivity.this, "vid", result);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            AccountInfo tempInfo = UserManager.getInstance().getUser();
            tempInfo.setVId(vidString);
            UserManager.getInstance().setUser(tempInfo);
        }

    }

    public void showCommentDialog(final boolean isReplyComment, final CommentReplyEvent commentReplyEvent) {
        EditText actionBarEdt = (EditText) findViewById(R.id.commentActionBarEdt);
        final LinearLayout dialogView = (LinearLayout) View.inflate(this, R.layout.comment_dialog, null);

        // The popup is focusable so its EditText can take the keyboard. Dismissing it hides the
        // keyboard and the mask.
        final PopupWindow popupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        final EditText dialogEdt = (EditText) dialogView.findViewById(R.id.commentDialogEdt);
        popupWindow.setAnimationStyle(R.style.alphaAnimation);
        popupWindow.setOnDismissListener(() -> hideCommentDialog(dialogEdt));
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation((View) findViewById(R.id.rootWebViewAct), Gravity.BOTTOM, 0, 0);
        maskView.setVisibility(View.VISIBLE);

        final AQuery query = new AQuery(dialogView);
        // The reply hint with the target nickname is shown only to a logged-in user replying to a
        // comment.
        if (UserManager.getInstance().isLogin() && isReplyComment) {
            query.id(R.id.replyHint).visibility(View.VISIBLE).text(getString(R.string.ReplyHint) + commentReplyEvent.getReplyNickname());
        }

        // Guests see a colored login link that opens LoginActivity and closes the popup.
        if (!UserManager.getInstance().isLogin()) {
            SpannableString ss = new SpannableString(getString(R.string.loginTips));
            ss.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ButtonTextColor)), 0, ss.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);

            query.id(R.id.commentDialogLoginBtn).visibility(View.VISIBLE).text(ss).clicked(
                    v -> onLoginClicked(popupWindow, v));
        }

        dialogEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                Button sendBtn = (Button) dialogView.findViewById(R.id.commentDialogSendBtn);
                // Send is enabled for any non-empty text, but the send handler still rejects
                // trimmed text shorter than three characters.
                if (editable.length() > 0) {
                    sendBtn.setEnabled(true);
                    sendBtn.setTextColor(getResources().getColor(R.color.ButtonTextColor));
                } else {
                    sendBtn.setEnabled(false);
                    sendBtn.setTextColor(getResources().getColor(R.color.textColor));
                }
            }
        });
        dialogEdt.setFocusable(true);
        dialogEdt.setFocusableInTouchMode(true);
        dialogEdt.requestFocus();
        AppUtils.setSoftInputVisible(true, actionBarEdt);

        // The same dismiss handler serves taps on the dialog background and the close button.
        final View.OnClickListener dismissPopupClickHandler = v -> dismissPopup(popupWindow, v);

        dialogView.setOnClickListener(dismissPopupClickHandler);

        query.id(R.id.buttonRoot).clicked(null);

        query.id(R.id.commentDialogCloseBtn).clicked(dismissPopupClickHandler);

        query.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup closes before the request, so a failed post leaves no dialog open.
                popupWindow.dismiss();
                AccountInfo info = UserManager.getInstance().getUser();

                HashMap<String, String> map = new HashMap<>();
                map.put("vid", info.getVId());
                map.put("source", "android");

                // uid and utk are sent only when the current account is a UserInfo; otherwise the
                // form has vid, source and topicId only.
                if (info instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) info;
                    map.put("uid", userInfo.get_id());
                    map.put("utk", userInfo.getToken());
                }
                map.put("topicId", webView.getTopicId());

                String commentContent = dialogEdt.getText().toString().trim();
                // Checks length after trimming: "  ab " becomes "ab", 2 characters, and shows the
                // minimum-length toast.
                if (commentContent.length() > 2) {
                    map.put("content", commentContent);
                    if (isReplyComment) {
                        map.put("replyId", commentReplyEvent.getReplyId());
                    }

                    ApiClient.getInstance().getContentService().postComment(map, RequestUtils.getCommonHeaders(ArticleWebviewActivity.this))
                            .enqueue(new ResponseCallback<PostCommentEntity>() {
                                @Override
                                protected void onSuccess(Response<PostCommentEntity> response) {
                                    super.onSuccess(response);

                                    CommentInfo comment = ArticleWebviewActivity.this.toCommentInfo(response.body());

                                    // The new count comes from the page's count plus one: "9"
                                    // becomes "10", which updates both the WebView and the bar
                                    // badge.
                                    int count = Integer.valueOf(webView.getCommentCount());
                                    count = count + 1;

                                    webView.setCommentCount("" + count);
                                    setCommentCountText("" + count);

                                    // A size of 1 means only the article row is present, so a
                                    // header and the comment are appended.
                                    if (((CommentsAdapter) adapter).getData().size() == 1) {
                                        listCount++;
                                        ((CommentsAdapter) adapter).addData(new PlaceholderEntity("最新评论", "", "2"));
                                        ((CommentsAdapter) adapter).addData(comment);
                                    } else {
                                        if (isReplyComment) {
                                            // With no hottest comments, a reply goes to position
                                            // 2. Otherwise it goes to hottestCount + 3, so with 2
                                            // hottest comments it lands at position 5.
                                            if (hottestCount == 0) {
                                                ((CommentsAdapter) adapter).addData(2, appendReply(commentReplyEvent.getComment(), comment));
                                            } else {
                                                ((CommentsAdapter) adapter).addData(hottestCount + 3, appendReply(commentReplyEvent.getComment(), comment));
                                            }
                                        } else {
                                            // A new top-level comment uses the same positions when
                                            // latest comments exist. With none, the row at
                                            // position 1 is removed, then a header and the comment
                                            // are appended.
                                            if (hottestCount == 0) {
                                                if (listCount > 0) {
                                                    ((CommentsAdapter) adapter).addData(2, comment);
                                                } else {
                                                    ((CommentsAdapter) adapter).remove(1);
                                                    listCount++;
                                                    ((CommentsAdapter) adapter).addData(new PlaceholderEntity("最新评论", "", "2"));
                                                    ((CommentsAdapter) adapter).addData(comment);
                                                }
                                            } else {
                                                ((CommentsAdapter) adapter).addData(hottestCount + 3, comment);
                                            }
                                        }


                                    }

                                    // Passes the response's assignment data to RequestUtils before
                                    // the success toast.
                                    RequestUtils.handleAssignment(getApplicationContext(), response.body().getAssignmentProxy());
                                    ToastUtils.show(getApplicationContext(), "评论成功");
                                }
                            });
                } else {
                    ToastUtils.show(ArticleWebviewActivity.this, "评论最少需要三个字喔~");
                }
            }
        });
    }

    void hideCommentDialog(EditText edt) {
        AppUtils.setSoftInputVisible(false, edt);
        maskView.setVisibility(View.GONE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK so share callbacks complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register in initViews, so events stop reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        if (webView != null) {
            webView.destroy();
        }
    }

    final void onLoginClicked(PopupWindow popupWindow, View v) {
        startActivity(new Intent(this, LoginActivity.class));
        popupWindow.dismiss();
    }

    static void dismissPopup(PopupWindow popupWindow, View v) {
        popupWindow.dismiss();
    }

    class ScrollOffsetListener extends RecyclerView.OnScrollListener {

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            // dy is positive when scrolling down, so scrollY rises while scrollRange falls by the
            // same amount.
            scrollY += dy;
            scrollRange -= dy;
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {

        }
    }

    // Jumps between the article and the comment list.
    private void toggleCommentsScroll() throws Exception {
        // Near the bottom of the first attached child, it jumps back to the top. With height 2000
        // and scrollY 1800, scrollBy(-1600) then smoothScrollBy(-200) returns by the full 1800.
        // Otherwise it jumps by scrollRange and then eases 200 more.
        if (scrollY >= recyclerView.getChildAt(0).getMeasuredHeight() - 300) {
            recyclerView.scrollBy(0, -scrollY + 200);
            recyclerView.smoothScrollBy(0, -200);
        } else {
            recyclerView.scrollBy(0, scrollRange);
            recyclerView.smoothScrollBy(0, 200);
        }
    }

    /**
     * Mutates and returns reply. Its replies become the parent's existing replies followed by a
     * quoted copy of the parent's id, content and nickname.
     */
    private CommentInfo appendReply(CommentInfo comment, CommentInfo reply) {
        List<CommentInfo.Reply> replies = new ArrayList<>();
        CommentInfo.Reply quoted = new CommentInfo.Reply();
        quoted.set_id(comment.get_id());
        quoted.setContent(comment.getContent());
        quoted.setNickname(comment.getNickname());
        if (comment.getReplies() != null && comment.getReplies().size() > 0) {
            replies.addAll(comment.getReplies());
        }
        replies.add(quoted);
        reply.setReplies(replies);
        return reply;
    }

    /**
     * Copies the posted comment's fields into a CommentInfo so it can be added to the list without
     * a reload.
     */
    private CommentInfo toCommentInfo(PostCommentEntity comment) {
        CommentInfo commentInfo = new CommentInfo();
        commentInfo.set_id(comment.get_id());
        commentInfo.setContent(comment.getContent());
        commentInfo.setNickname(comment.getNickname());
        commentInfo.setSubmitTime(comment.getSubmitTime());
        commentInfo.setSource(comment.getSource());
        commentInfo.setType(comment.getType());
        commentInfo.setUid(comment.getUid());
        commentInfo.setTopicId(comment.getTopicId());
        commentInfo.setAvatar(comment.getAvatar());
        return commentInfo;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always closes the activity and is consumed, even if the WebView has history.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}

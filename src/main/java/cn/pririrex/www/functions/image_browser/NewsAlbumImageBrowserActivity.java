/*
 * Shows a news article's image album as a swipeable full-screen pager, with a comment bar, a
 * comment dialog, download and share. onCreate wires the views and requests the article; its
 * success callback fills the shared fields (article, topicId, commentCount), installs the pager
 * adapter and reveals the title area. Page changes refresh the index, count, title and description
 * through updatePageInfo. Tapping an image toggles between the title/toolbar and the download bar.
 * Downloads fetch bytes with OkHttp off the UI thread and save them on the UI thread.
 */
package cn.pririrex.www.functions.image_browser;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ProgressBar;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.activities.CommentPageActivity;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.PostCommentEntity;
import cn.pririrex.www.entities.ImageAlbumInfo;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.RequestUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;
import cn.pririrex.www.views.MyEdittext;
import cn.pririrex.www.views.ShareHelper;

import api.ApiClient;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;

import retrofit2.Response;

/**
 * Activity state is split between fields set once in onCreate (views, articleId, shareHelper) and
 * fields that stay null or zero until the article request succeeds (article, topicId,
 * commentCount).
 */
public class NewsAlbumImageBrowserActivity extends BaseActivity {
    /**
     * Read from the launching intent's "articleId" extra; used for the article request and the
     * share URL.
     */
    private String articleId;
    /**
     * Starts false, so the first image tap calls setBarsVisible(true), which hides the title and
     * toolbar and shows the download bar.
     */
    private boolean barsVisible = false;
    View titleRoot;
    private ShareHelper shareHelper;
    /**
     * Null until the article loads, which is why onShareClicked checks it before sharing.
     */
    ImageAlbumInfo.ArticleBean article;
    /**
     * Local copy of the server count, bumped by one after each successful comment post instead of
     * being fetched again.
     */
    int commentCount;
    /**
     * Null until the article loads, so a comment sent earlier carries a null topicId.
     */
    String topicId;
    private View toolbarRoot;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_album_image_browser);
        // Runs before the article request, so the comment bar and dialog are styled and wired even
        // if loading fails.
        initCommentBar();

        // getExtras() must be non-null here; a missing key yields the empty string.
        articleId = getIntent().getExtras().getString("articleId", "");

        setupToolbar("", null, 0, true, R.id.root);

        toolbarRoot = findViewById(R.id.toolbarRoot);
        toolbarRoot.setBackgroundResource(R.color.Transparent);
        toolbarRoot.findViewById(R.id.topView).setBackgroundResource(R.color.Transparent);

        titleRoot = findViewById(R.id.titleRoot);
        // Stays hidden until the album response arrives, then is shown in onSuccess.
        titleRoot.setVisibility(View.GONE);

        downloadLayout = findViewById(R.id.downloadLayout);

        shareHelper = new ShareHelper(this);

        // Final so the listener and the request callback below can read its adapter.
        final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The adapter is set only in onSuccess, so page events can only come once it
                // exists.
                ImagePagerAdapter adapter = (ImagePagerAdapter) pager.getAdapter();
                ImageAlbumInfo.ArticleBean.ContentsBean content = adapter.getContentAt(position);
                // Any exception while filling the page info, such as a null bean, is printed and
                // does not crash the activity.
                try {
                    updatePageInfo(position, content, adapter.getCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Retrofit delivers onSuccess on the main thread, so the views are touched directly inside
        // it.
        ApiClient.getInstance().getContentService().getArticle(articleId).enqueue(new ResponseCallback<ImageAlbumInfo>() {
            @Override
            protected void onError(Response<ImageAlbumInfo> response) {
                super.onError(response);
            }

            @Override
            protected void onSuccess(Response<ImageAlbumInfo> response) {
                super.onSuccess(response);
                // The three shared fields are filled before the adapter and handlers that read
                // them are installed.
                topicId = response.body().getArticle().getTopicId();
                commentCount = response.body().getArticle().getCommentCount();
                article = response.body().getArticle();

                ImagePagerAdapter adapter = new ImagePagerAdapter(response.body().getArticle().getContents());
                pager.setAdapter(adapter);

                // Setting an adapter does not fire onPageSelected for page 0, so the first page's
                // info is filled here; this needs a non-empty contents list.
                updatePageInfo(0, response.body().getArticle().getContents().get(0), response.body().getArticle().getContents().size());

                updateCommentCount(commentCount);

                // The comment button gets its handler only after a successful load, so
                // openCommentPage always sees a loaded topicId.
                query.id(R.id.commentButton).clicked(v -> openCommentPage(v));

                titleRoot.setVisibility(View.VISIBLE);
            }

        });

        // Bound now, before the adapter exists; a tap before loading reaches a null adapter.
        query.id(R.id.download).clicked(v -> downloadCurrentImage(pager, v));
        query.id(R.id.commentActionBarShareBtn).clicked(v -> onShareClicked(v));
    }

    /**
     * Passes the comment count as a string extra, e.g. 12 becomes "12".
     */
    void openCommentPage(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("topic_id", topicId);
        bundle.putString("comment_count", commentCount + "");
        startActivity(new Intent(NewsAlbumImageBrowserActivity.this, CommentPageActivity.class).putExtras(bundle));
    }

    /**
     * Each page is one inflated item view, which is also the key object returned to the ViewPager.
     */
    class ImagePagerAdapter extends PagerAdapter {

        List<ImageAlbumInfo.ArticleBean.ContentsBean> contents;

        public ImagePagerAdapter(List<ImageAlbumInfo.ArticleBean.ContentsBean> contents) {
            this.contents = contents;
        }

        @Override
        public int getCount() {
            // A null list counts as zero pages.
            return contents != null ? contents.size() : 0;
        }

        public ImageAlbumInfo.ArticleBean.ContentsBean getContentAt(int index) {
            // Returns null for a null or empty list; a non-empty list still requires index to be
            // in range.
            return contents != null && contents.size() > 0 ? contents.get(index) : null;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Works because instantiateItem returns the page view itself as its key.
            return view == object;
        }

        @Override
        @NonNull
        public Object instantiateItem(@NonNull final ViewGroup container, int position) {

            // ViewPager only asks for positions below getCount, so this index is in range.
            final ImageAlbumInfo.ArticleBean.ContentsBean contentsBean = contents.get(position);

            View view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_browse, null, false);
            final ProgressBar progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
            PhotoView imageView = (PhotoView) view.findViewById(R.id.image);
            imageView.enable();
            Log.e("GIFImages", "loading" + contentsBean.getTitle());
            try {
                // The extension check ignores case, so "GIF" and "gif" both load as animated
                // drawables; every other extension, including null, loads as a still bitmap.
                if ("gif".equalsIgnoreCase(contentsBean.getImageExt())) {
                    Glide.with(getApplicationContext()).load(contentsBean.getImage())
                            .asGif()
                            .listener(new RequestListener<String, GifDrawable>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<GifDrawable> target, boolean isFirstResource) {
                                    // Returning false leaves Glide's default failure handling; the
                                    // progress bar stays visible on failure.
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(GifDrawable resource, String model, Target<GifDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    // Returning false afterwards lets Glide still place the
                                    // resource into the PhotoView.
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .fitCenter()
                            .into(imageView);

                } else {
                    Glide.with(getApplicationContext()).load(contentsBean.getImage())
                            .asBitmap()
                            .listener(new RequestListener<String, Bitmap>() {
                                @Override
                                public boolean onException(Exception e, String s, Target<Bitmap> target, boolean isFirstResource) {
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Bitmap resource, String model, Target<Bitmap> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                    progressBar.setVisibility(View.GONE);
                                    return false;
                                }
                            })
                            .diskCacheStrategy(DiskCacheStrategy.SOURCE)
                            .fitCenter()
                            .into(imageView);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Every page's image toggles the shared bar state, so the toggle is consistent across
            // pages.
            imageView.setOnClickListener(v -> toggleBars(v));

            container.addView(view);
            return view;
        }

        /**
         * Flips the activity-level flag, so it is the same state whichever page was tapped.
         */
        void toggleBars(View v) {
            setBarsVisible(!barsVisible);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    void downloadCurrentImage(ViewPager pager, View v) {
        ImagePagerAdapter adapter = (ImagePagerAdapter) pager.getAdapter();
        // Saves whichever page is currently shown, looked up by the pager's current index.
        downloadImage(adapter.getContentAt(pager.getCurrentItem()));
    }

    void onShareClicked(View buttonView) {
        // A tap before the article has loaded does nothing.
        if (null != article) {
            shareArticle(article);
        }
    }

    private void initCommentBar() {
        final MyEdittext editText = (MyEdittext) query.id(R.id.commentDialogEdt).getView();
        setupCommentDialog(editText);

        query.id(R.id.commentActionBarRoot).background(R.color.vipcBlack);
        query.id(R.id.commentBar).background(R.color.Transparent);
        query.id(R.id.topDivider).visibility(View.INVISIBLE);
        query.id(R.id.commentActionBarEdt).background(R.drawable.shape_comment_bar_transparent_frame);
        query.id(R.id.commentActionBarEdt).getEditText().setHintTextColor(Color.parseColor("#c6c6c6"));
        query.id(R.id.commentCountText).background(R.color.vipcBlack);
        query.id(R.id.commentActionBarVoteBtn).image(R.drawable.comment_pic);


        // Touching the bar's edit box opens the separate comment dialog instead of typing in the
        // bar itself.
        query.id(R.id.commentActionBarEdt).getEditText().setOnTouchListener((v, event) -> onCommentTouch(editText, v, event));

    }

    /**
     * Only ACTION_UP opens the dialog and is consumed; other actions return false and are handled
     * normally. Focus must go to the dialog's edit text before showing the keyboard.
     */
    boolean onCommentTouch(MyEdittext editText, View view, MotionEvent motionEvent) {
        boolean result = false;
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            query.id(R.id.commentDialog).visibility(View.VISIBLE);
            editText.requestFocus();
            AppUtils.setSoftInputVisible(true, editText);
            result = true;
        }
        return result;
    }

    final void hideCommentDialog() {
        query.id(R.id.commentDialog).visibility(View.GONE);
    }

    public void setupCommentDialog(final MyEdittext editText) {
        // When the soft keyboard is dismissed, the dialog is hidden with it.
        editText.setIMEDisapearListener(this::hideCommentDialog);

        // The login prompt is decided once, at setup; logging in later does not hide it here.
        if (!UserManager.getInstance().isLogin()) {
            SpannableString span = new SpannableString(getString(R.string.loginTips));
            span.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.ButtonTextColor)), 0, span.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

            query.id(R.id.commentDialogLoginBtn)
                    .visibility(View.VISIBLE)
                    .text(span)
                    .clicked(v -> openLogin(v))
            ;
        }

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The send button is enabled for any non-empty text, but sending still rejects
                // content of fewer than three trimmed characters.
                Button button = query.id(R.id.commentDialogSendBtn).getButton();
                if (editable.length() > 0) {
                    button.setEnabled(true);
                    button.setTextColor(getResources().getColor(R.color.ButtonTextColor));
                } else {
                    button.setEnabled(false);
                    button.setTextColor(getResources().getColor(R.color.textColor));
                }
            }
        });

        View.OnClickListener closeClick = v -> closeCommentDialog(editText, v);
        query.id(R.id.buttonRoot).clicked(null);
        query.id(R.id.commentDialogCloseBtn).clicked(closeClick);

        query.id(R.id.commentDialogSendBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is hidden before validation, so a rejected comment also closes it.
                query.id(R.id.commentDialog).visibility(View.GONE);

                AccountInfo account = UserManager.getInstance().getUser();
                HashMap<String, String> paramsMap = new HashMap<>();
                paramsMap.put("vid", account.getVId());
                // uid and utk are sent only for a UserInfo login. Any other account sends just
                // vid.
                if (account instanceof UserInfo) {
                    UserInfo userInfo = (UserInfo) account;
                    paramsMap.put("uid", userInfo.get_id());
                    paramsMap.put("utk", userInfo.getToken());
                }
                paramsMap.put("topicId", topicId);

                String content = editText.getText().toString().trim();
                // Trimmed length must exceed 2: "ab" shows the too-short toast, "abc" is posted.
                if (content.length() > 2) {
                    paramsMap.put("content", content);

                    ApiClient.getInstance().getContentService()
                            .postComment(paramsMap, RequestUtils.getCommonHeaders(NewsAlbumImageBrowserActivity.this))
                            .enqueue(new ResponseCallback<PostCommentEntity>() {
                                        @Override
                                        protected void onSuccess(Response<PostCommentEntity> response) {
                                            super.onSuccess(response);
                                            ToastUtils.show(NewsAlbumImageBrowserActivity.this, "评论成功");
                                            // The badge is updated locally from the incremented
                                            // count; no refetch is made.
                                            commentCount++;
                                            updateCommentCount(commentCount);
                                            RequestUtils.handleAssignment(getApplicationContext(), response.body().getAssignmentProxy());
                                        }
                                    }
                            );
                } else {
                    ToastUtils.show(NewsAlbumImageBrowserActivity.this, "评论最少需要三个字喔");
                }
            }
        });
    }

    /**
     * The dialog is hidden after starting the login screen so it is not left open on return.
     */
    void openLogin(View buttonView) {
        startActivity(new Intent(this, LoginActivity.class));
        query.id(R.id.commentDialog).visibility(View.GONE);
    }

    /**
     * The keyboard is hidden before the dialog is removed.
     */
    void closeCommentDialog(MyEdittext editText, View closeButton) {
        AppUtils.setSoftInputVisible(false, editText);
        query.id(R.id.commentDialog).visibility(View.GONE);
    }


    /**
     * Holds the download bar, which setBarsVisible shows or hides opposite to the title and
     * toolbar.
     */
    private View downloadLayout;

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {

        // On ACTION_UP outside the focused view, the dialog and keyboard are dismissed.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            View view = this.getCurrentFocus();
            if (AppUtils.isTouchOutside(view, event)) {
                query.id(R.id.commentDialog).visibility(View.GONE);

                AppUtils.hideSoftInput(view.getWindowToken(), view.getContext());
            }
        }

        // The event is always passed on, so the touch that closes the dialog still reaches the
        // pager or buttons.
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        return super.dispatchKeyEvent(event);
    }

    /**
     * Both index/count pairs show a 1-based index: position 0 of 5 shows "1" and "5". Title and
     * description views are hidden when their text is empty rather than left blank.
     */
    private void updatePageInfo(final int position, final ImageAlbumInfo.ArticleBean.ContentsBean bean, final int size) {
        query.id(R.id.index).text("" + (1 + position));
        query.id(R.id.count).text("" + (size));
        query.id(R.id.index2).text("" + (1 + position));
        query.id(R.id.count2).text("" + (size));
        if (StringUtils.isEmpty(bean.getTitle())) {
            query.id(R.id.title).visibility(View.GONE);
        } else {
            query.id(R.id.title).visibility(View.VISIBLE).text(bean.getTitle());
        }
        if (StringUtils.isEmpty(bean.getText())) {
            query.id(R.id.des).visibility(View.GONE);
        } else {
            query.id(R.id.des).visibility(View.VISIBLE).text(bean.getText());
        }
    }

    /**
     * OkHttp runs its callbacks on a background thread, so every toast and the file write are
     * posted with runOnUiThread.
     */
    private void downloadImage(final ImageAlbumInfo.ArticleBean.ContentsBean bean) {
        Request request = new Request.Builder()
                .url(bean.getImage())
                .build();
        ApiClient.getInstance().getHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                runOnUiThread(() -> showDownloadError());
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) throws IOException {
                // A non-success response is closed and shows the download error. A failure reading
                // the body is only printed.
                if (response.isSuccessful()) {
                    try {
                        // The whole body is read into memory before the UI thread saves it.
                        final byte[] data = response.body().bytes();
                        runOnUiThread(() -> showSaveResult(data, bean));
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    response.close();
                    runOnUiThread(() -> showDownloadError());
                }
            }
        });
    }

    final void showDownloadError() {
        ToastUtils.show(getApplicationContext(), "下载错误，请重试");
    }

    final void showSaveResult(final byte[] data, final ImageAlbumInfo.ArticleBean.ContentsBean bean) {
        boolean isSuccess = saveImageFile(data, bean.getImageExt());
        ToastUtils.show(getApplicationContext(), isSuccess ? "保存成功" : "下载错误，请重试");
    }

    /**
     * 保存文件
     */
    public boolean saveImageFile(byte[] bm, String fileName) {
        boolean result = false;
        // Files go in a single directory named after the app at the root of external storage;
        // mkdir creates only that last level.
        String path = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + getString(R.string.app_name);
        File dirFile = new File(path);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        // The parameter is used as an extension: with a time of 12345 ms and "gif" the file is
        // "12345.gif".
        fileName = System.currentTimeMillis() + "." + fileName;
        File myCaptureFile = new File(dirFile, fileName);
        try (FileOutputStream fos = new FileOutputStream(myCaptureFile)) {
            fos.write(bm);
            fos.flush();
            fos.close();
            Uri uri = Uri.fromFile(myCaptureFile);
            // The media-scanner broadcast asks the system to index the new file so it appears
            // among the device's images.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
            result = uri != null;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The introduction is the share description when present; otherwise a generic line with the
     * app name is used.
     */
    private void shareArticle(ImageAlbumInfo.ArticleBean bean) {
        String description = "分享来自" + getResources().getString(R.string.app_name);

        ShareInfo shareInfo = new ShareInfo();
        shareInfo.setType("article");
        // The shared link is built from articleId, not from any field of the loaded article.
        shareInfo.setPutUrl(ApiConfig.WEB + "/pictures/" + articleId);
        shareInfo.setmDescription(StringUtils.isEmpty(bean.getIntroduction()) ? description : bean.getIntroduction());
        shareInfo.setmTitle(bean.getTitle());
        shareInfo.setImage(bean.getThumbnail());

        shareHelper.setShareInfo(shareInfo);
        shareHelper.show(R.id.root);
    }

    /**
     * true hides the title and toolbar and shows the download bar; false does the reverse.
     * Visibility changes wait for the top animation to end, so the fade plays before views
     * disappear.
     */
    public void setBarsVisible(boolean isVisible) {
        barsVisible = isVisible;

        Animation bottomBarAnimation;
        Animation topBarAnimation;
        final int topVisibility, bottomVisibility;
        // The two branches also swap which of the two animation resources goes to the top and
        // bottom bars.
        if (isVisible) {//显示
            bottomBarAnimation = AnimationUtils.loadAnimation(this, R.anim.image_browser_fade_in);
            topBarAnimation = AnimationUtils.loadAnimation(this, R.anim.image_browser_fade_out);
            topVisibility = View.GONE;
            bottomVisibility = View.VISIBLE;
        } else {//隐藏
            topBarAnimation = AnimationUtils.loadAnimation(this, R.anim.image_browser_fade_in);
            bottomBarAnimation = AnimationUtils.loadAnimation(this, R.anim.image_browser_fade_out);
            topVisibility = View.VISIBLE;
            bottomVisibility = View.GONE;
        }

        // One listener on the top animation applies all three visibility changes, including the
        // download bar's.
        topBarAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                titleRoot.setVisibility(topVisibility);
                toolbarRoot.setVisibility(topVisibility);
                downloadLayout.setVisibility(bottomVisibility);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // The same Animation instance is started on both the title and toolbar, so they animate
        // together and the end callback runs from that shared instance.
        titleRoot.startAnimation(topBarAnimation);
        toolbarRoot.startAnimation(topBarAnimation);
        downloadLayout.startAnimation(bottomBarAnimation);

    }

    private void updateCommentCount(int commentCount) {
        String countText = commentCount + "";
        // Counts of 100 or more are capped in the badge: 99 shows "99", 100 shows "99+".
        if (commentCount >= 100) {
            countText = "99+";
        }
        query.id(R.id.commentCountText).text(countText + "");
    }

}

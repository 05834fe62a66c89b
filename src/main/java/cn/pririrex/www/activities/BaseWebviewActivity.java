/*
 * Base screen for web content: it reads the "webview_params" extra and sets up a
 * JavaScript-enabled WebView. Subclasses hook page start, page finish and link handling through
 * protected methods that PageClient forwards to. getContentType decides whether the extra is a URL
 * to load or raw HTML to render. For a signed-in user, the id and token are written as cookies for
 * that URL, and load errors show the error view. The activity registers with EventBus in onCreate,
 * then unregisters and destroys the WebView in onDestroy.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.entities.AppEntity;
import cn.pririrex.www.entities.ShareInfo;
import cn.pririrex.www.entities.UserInfo;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.views.ShareHelper;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

public abstract class BaseWebviewActivity extends BaseActivity {
    protected WebView webView;
    protected ShareHelper popup;
    protected MenuItem closeMenuItem;
    /**
     * Share overrides; an empty string makes buildShareData fall back to the WebView's own title
     * or URL.
     */
    protected String extraUrl = "";
    protected String extraTitle = "";
    protected String extraContent = "";
    protected String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        setSupportActionBar(setupToolbar("", null, 0, false, R.id.rootWebViewAct));
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.back_btn);
        // Must be set before setupWebView, because refreshSession uses it as the address the
        // cookies belong to.
        url = getIntent().getStringExtra("webview_params");
        popup = new ShareHelper(this);
        EventBus.getDefault().register(this);
        setupWebView();
    }

    protected void setupWebView() {
        webView = (WebView) findViewById(R.id.webView);
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        webView.setWebViewClient(new PageClient(this));
        webView.setWebChromeClient(new WebChromeClient());
        webView.setDownloadListener(new ApkDownloadListener(this));
        refreshSession();
    }

    protected void loadContent() {
        // Type 1 treats the extra as an address; any other value renders it as an HTML string with
        // no base URL.
        if (getContentType() == 1) {
            webView.loadUrl(url);
        } else {
            webView.loadDataWithBaseURL(null, url, "text/html", "utf-8", null);
        }
    }

    protected abstract int getContentType();

    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
    }

    protected void onPageFinished(WebView view) {
        // A page without a title leaves an empty toolbar title rather than null.
        setToolbarTitle(view.getTitle() != null ? view.getTitle() : "");
    }

    protected boolean shouldOverrideUrl(WebView view, String url) {
        // Returning false lets the WebView follow every link itself unless a subclass overrides
        // this.
        return false;
    }

    protected void refreshSession() {
        if (url != null && UserManager.getInstance().isLogin()) {
            UserInfo info = UserManager.getInstance().getUser();
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            cookieManager.setCookie(url, "uid=" + info.get_id());
            cookieManager.setCookie(url, "utk=" + info.getToken());
            // Flushing writes the cookies out at once, so requests that follow carry them.
            cookieManager.flush();
        }
    }

    protected ShareInfo buildShareData(AppEntity.ArgumentsEntity arguments) {
        ShareInfo shareInfo = new ShareInfo();
        // For example, with no arguments and all three extras empty, sharing a loaded page gives
        // type "browser", the page title, the app-name description and the current URL.
        shareInfo.setType(arguments != null ? arguments.getItem0() : "browser");
        shareInfo.setmTitle(!extraTitle.isEmpty() ? extraTitle : webView.getTitle());
        shareInfo.setmDescription(!extraContent.isEmpty() ? extraContent : "分享来自" + getString(R.string.app_name));
        shareInfo.setPutUrl(!extraUrl.isEmpty() ? extraUrl : webView.getUrl());
        return shareInfo;
    }

    protected void openInBrowser(String url) {
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    @Override
    protected void onDestroy() {
        // Unregistering first keeps event handlers from reaching the WebView after it is
        // destroyed.
        EventBus.getDefault().unregister(this);
        webView.destroy();
        super.onDestroy();
    }

    /** The page client; the retry view reloads the page that failed. */
    static class PageClient extends WebViewClient {
        private final BaseWebviewActivity activity;

        PageClient(BaseWebviewActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            activity.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            activity.onPageFinished(view);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return activity.shouldOverrideUrl(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            View errorView = activity.findViewById(R.id.errorView);
            errorView.setVisibility(View.VISIBLE);
            errorView.setOnClickListener(WebviewClickListener.create(this, view, failingUrl));
        }

        void handleClick(WebView view, String url, View v) {
            // The error view is hidden before reloading so a successful retry shows the page; a
            // new failure shows it again through onReceivedError.
            v.setVisibility(View.GONE);
            view.loadUrl(url);
        }
    }
}

package cn.pririrex.www.activities;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.qqzb.R;

/** BaseWebviewActivity's page client; the retry view reloads the page that failed. */
class BaseWebviewActivity$1 extends WebViewClient {
    private final BaseWebviewActivity activity;

    BaseWebviewActivity$1(BaseWebviewActivity activity) {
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
        v.setVisibility(View.GONE);
        view.loadUrl(url);
    }
}

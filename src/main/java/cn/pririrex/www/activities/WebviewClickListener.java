package cn.pririrex.www.activities;

import android.view.View;
import android.webkit.WebView;

/**
 * Captures a WebView and a URL at creation. On click it calls handleClick on the
 * BaseWebviewActivity.PageClient instance with those values and the clicked view.
 */
final class WebviewClickListener implements View.OnClickListener {
    private final BaseWebviewActivity.PageClient client;
    private final WebView view;
    private final String url;

    private WebviewClickListener(BaseWebviewActivity.PageClient client, WebView view, String url) {
        this.client = client;
        this.view = view;
        this.url = url;
    }

    public static View.OnClickListener create(BaseWebviewActivity.PageClient client, WebView view,
                                              String url) {
        return new WebviewClickListener(client, view, url);
    }

    @Override
    public void onClick(View v) {
        this.client.handleClick(this.view, this.url, v);
    }
}

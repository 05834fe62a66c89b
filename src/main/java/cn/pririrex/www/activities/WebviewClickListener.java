package cn.pririrex.www.activities;

import android.view.View;
import android.webkit.WebView;

/**
 * Captures a WebView and a URL at creation. On click it calls handleClick on the
 * BaseWebviewActivity$1 instance with those values and the clicked view.
 */
final class WebviewClickListener implements View.OnClickListener {
    private final BaseWebviewActivity$1 outer;
    private final WebView view;
    private final String url;

    private WebviewClickListener(BaseWebviewActivity$1 params, WebView view, String url) {
        this.outer = params;
        this.view = view;
        this.url = url;
    }

    public static View.OnClickListener create(BaseWebviewActivity$1 params, WebView view,
                                              String url) {
        return new WebviewClickListener(params, view, url);
    }

    private static View.OnClickListener createCopy(BaseWebviewActivity$1 params, WebView view,
                                                   String url) {
        return new WebviewClickListener(params, view, url);
    }

    @Override
    public void onClick(View v) {
        this.outer.handleClick(this.view, this.url, v);
    }
}

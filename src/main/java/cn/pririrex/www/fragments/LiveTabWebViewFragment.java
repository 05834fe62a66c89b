/*
 * Shows one page in a WebView with JavaScript and DOM storage enabled, keeps navigation inside the
 * view, and destroys the view together with the fragment's view.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.app.qqzb.R;

/**
 * A room tab showing one web page (argument "webview_params").
 */
public class LiveTabWebViewFragment extends BaseFragment {
    protected WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(R.layout.fragment_live_tab_webview);
        webView = (WebView) findView(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient keeps link taps inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        if (getArguments() != null && getArguments().getString("webview_params") != null)
            webView.loadUrl(getArguments().getString("webview_params"));
    }

    @Override
    public void onDestroyView() {
        // Frees the WebView before the base class drops its content view.
        webView.destroy();
        super.onDestroyView();
    }
}

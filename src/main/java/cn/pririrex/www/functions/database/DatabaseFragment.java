/*
 * Shows the site's database page in a WebView made in code, with JavaScript on. The plain
 * WebViewClient makes followed links load inside the view, and onRefresh reloads the current page.
 */
package cn.pririrex.www.functions.database;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.fragments.BaseFragment;

// 赛事资料库: the site's match data pages
public class DatabaseFragment extends BaseFragment {
    private WebView webView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        setContentLayout(webView);
        webView.loadUrl(ApiConfig.WEB + "/database");
    }

    @Override
    public void onRefresh() {
        webView.reload();
    }
}

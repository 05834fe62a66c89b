/*
 * Enables JavaScript and DOM storage, exposes a Bridge as the page object app, and relays page
 * events to a single optional JsWebviewListener. Bridge methods run on a WebView background
 * thread, so articleInfo and share post to the UI thread before touching fields or the listener.
 * Values from articleInfo and description are cached in fields and read back through the getters.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pririrex.www.entities.AppEntity;

import com.google.gson.Gson;

/** An article WebView whose page reports its topic, comment count, description and share requests. */
public class JsInteractiveWebview extends WebView {
    private JsWebviewListener listener;
    private String topicId;
    private String commentCount;
    private String sdkDescription;

    public JsInteractiveWebview(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        getSettings().setDomStorageEnabled(true);
        // Page script reaches these as app.articleInfo, app.description and app.share; only
        // methods marked @JavascriptInterface are callable.
        addJavascriptInterface(new Bridge(), "app");
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (listener != null) {
                    listener.onPageFinished();
                }
            }
        });
    }

    public void setJsWebviewListeners(JsWebviewListener listener) {
        this.listener = listener;
    }

    public String getTopicId() {
        return topicId;
    }

    public String getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(String commentCount) {
        // A later articleInfo call from the page overwrites this value.
        this.commentCount = commentCount;
    }

    public String getSDKDescription() {
        return sdkDescription;
    }

    private class Bridge {
        @JavascriptInterface
        public void articleInfo(String topicId, String commentCount) {
            post(() -> {
                JsInteractiveWebview.this.topicId = topicId;
                JsInteractiveWebview.this.commentCount = commentCount;
                if (listener != null) {
                    listener.onArticleInfoLoaded();
                }
            });
        }

        @JavascriptInterface
        public void description(String description) {
            // Assigned on the bridge thread, without posting like the other two methods.
            sdkDescription = description;
        }

        @JavascriptInterface
        public void share(String arguments) {
            // Parsed on the bridge thread; if Gson throws on malformed JSON, nothing is posted.
            AppEntity.ArgumentsEntity entity = new Gson().fromJson(arguments, AppEntity.ArgumentsEntity.class);
            post(() -> {
                if (listener != null) {
                    listener.onShare(entity);
                }
            });
        }
    }

    public interface JsWebviewListener {
        void onArticleInfoLoaded();

        void onPageFinished();

        void onShare(AppEntity.ArgumentsEntity arguments);
    }
}

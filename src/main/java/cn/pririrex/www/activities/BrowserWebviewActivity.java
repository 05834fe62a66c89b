/*
 * Web page screen that loads its content once the WebView is set up and watches navigation for
 * CALLBACK_URL. That URL may reach both onPageStarted and shouldOverrideUrl. The first sighting
 * posts an EventMessage built from the URL on the default EventBus, guarded by the shared
 * callbackHandled flag, and either path then finishes the activity. Links containing
 * "action001=browser" go to openInBrowser. The back key and the home button step back through
 * WebView history before closing.
 */
package cn.pririrex.www.activities;

import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import cn.pririrex.www.common.EventMessage;
import cn.pririrex.www.common.LoginEvent;
import cn.pririrex.www.entities.ApiUrls;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

public class BrowserWebviewActivity extends BaseWebviewActivity {

    // the callback event is posted only once
    private boolean callbackHandled=false;

    @Override
    protected void setupWebView() {
        super.setupWebView();
        loadContent();
    }

    @Override
    protected void onPageStarted(WebView view, String url, Bitmap favicon) {
        // The extra url, title and content fields are cleared at every page start, so values set
        // for an earlier page don't remain.
        resetParams();
        if (url.startsWith(ApiUrls.CALLBACK_URL)) {
            if(!callbackHandled){
                callbackHandled=true;
                EventBus.getDefault().post(EventMessage.fromUrl(url));
            }
            // Finishes even when the event was already posted, so a repeated callback URL still
            // closes the screen.
            finish();
        }
    }

    @Override
    protected int getContentType() {
        return 1;
    }

    /**
     * greenrobot EventBus calls this on the main thread for a posted LoginEvent; the session is
     * refreshed before the reload so the page loads with it.
     */
    public void onEventMainThread(LoginEvent event) {
        refreshSession();
        webView.reload();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.action_right1:
                finish();
                break;
            case R.id.action_right2:
                // Share data is built on each tap, from the page shown now.
                popup.setShareInfo(buildShareData(null));
                popup.show(R.id.rootWebViewAct);
                break;
            case android.R.id.home:
                if (webView.canGoBack()) {
                    webView.goBack();
                    // A null page title becomes an empty toolbar title.
                    setToolbarTitle(webView.getTitle() != null ? webView.getTitle() : "");
                } else {
                    finish();
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_actions, menu);
        // The first item starts with no icon; it is kept in closeMenuItem so onPageFinished can
        // give it the close icon.
        menu.getItem(0).setIcon(0);
        menu.getItem(1).setIcon(R.drawable.comment_action_bar_share_btn_white_bg);
        closeMenuItem = menu.getItem(0);
        return true;
    }

    private void resetParams() {
        extraUrl = "";
        extraTitle = "";
        extraContent = "";
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (webView.canGoBack() && keyCode == KeyEvent.KEYCODE_BACK) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPageFinished(WebView view) {
        super.onPageFinished(view);
        // The menu may not be created yet when a page finishes, so the field can still be null.
        if (null != closeMenuItem) {
            closeMenuItem.setIcon(R.drawable.close);
        }
    }

    @Override
    protected boolean shouldOverrideUrl(WebView view, String url) {
        boolean override = false;
        if (url.startsWith(ApiUrls.CALLBACK_URL)) {
            if(!callbackHandled){
                callbackHandled=true;
                EventBus.getDefault().post(EventMessage.fromUrl(url));
            }
            finish();
            // Returning true stops the WebView from loading the callback or browser-bound URL
            // itself.
            override = true;
        } else if (url.contains("action001=browser")) {
            openInBrowser(url);
            override = true;
        }
        return override;
    }
}

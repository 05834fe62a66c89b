/*
 * Tests the in-app browser: it loads the URL from the webview_params extra, hands special links to
 * other apps or to an event, starts downloads through the download manager, and offers close and
 * share menu items. The web view client and download listener are driven directly through their
 * shadows, since no real page loads. Receiver counts EventBus messages; it is registered only
 * around the part that expects one and is unregistered in finally, so it cannot hear later tests.
 */
package cn.pririrex.www.activities;

import android.app.DownloadManager;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.webkit.WebView;

import cn.pririrex.www.common.EventMessage;
import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.ApiUrls;

import com.app.qqzb.R;

import de.greenrobot.event.EventBus;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BrowserWebviewActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    public static class Receiver {
        /**
         * Number of EventMessage posts delivered while registered.
         */
        int messages;

        /**
         * greenrobot EventBus finds this handler by its method name and calls it on the main
         * thread.
         */
        public void onEventMainThread(EventMessage message) {
            messages++;
        }
    }

    @Test
    public void loadsThePageAndHandlesItsLinks() throws Exception {
        String page = ApiConfig.WEB + "/mall";
        BrowserWebviewActivity browser = Screens.open(BrowserWebviewActivity.class, new Intent().putExtra("webview_params", page));
        WebView webView = browser.findViewById(R.id.webView);
        assertEquals(page, shadowOf(webView).getLastLoadedUrl());

        // A link carrying action001=browser is taken over (the call returns true) and is opened
        // outside with a view intent.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, page + "?action001=browser"));
        Intent external = shadowOf(browser).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, external.getAction());

        // A package file offered for download, with the MIME type and a length of 10 passed as a
        // page would pass them.
        shadowOf(webView).getDownloadListener().onDownloadStart(ApiUrls.MAIN_SERVER + "app.apk", "", "", "application/vnd.android.package-archive", 10);
        DownloadManager downloads = (DownloadManager) browser.getSystemService(Context.DOWNLOAD_SERVICE);
        // The download becomes exactly one download-manager request.
        assertEquals(1, shadowOf(downloads).getRequestCount());

        Receiver receiver = new Receiver();
        EventBus.getDefault().register(receiver);
        try {
            // Reaching the callback URL is intercepted: it posts one event and closes the browser.
            assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, ApiUrls.CALLBACK_URL + "?money=1"));
            // Lets the main-thread delivery run before the count is read.
            Screens.idle();
            assertEquals(1, receiver.messages);
            assertTrue(browser.isFinishing());
        } finally {
            EventBus.getDefault().unregister(receiver);
        }
    }

    @Test
    public void closeMenuItemCloses() throws Exception {
        BrowserWebviewActivity browser = Screens.open(BrowserWebviewActivity.class, new Intent().putExtra("webview_params", ApiConfig.WEB + "/mall"));
        shadowOf(browser).clickMenuItem(R.id.action_right1);
        assertTrue(browser.isFinishing());
    }

    @Test
    public void shareTakesThePageShownNow() throws Exception {
        BrowserWebviewActivity browser = Screens.open(BrowserWebviewActivity.class, new Intent().putExtra("webview_params", ApiConfig.WEB + "/mall"));
        shadowOf(browser).clickMenuItem(R.id.action_right2);
        // The first share popup is dismissed, so the next click opens a new one.
        Screens.popup().dismiss();
        ((WebView) browser.findViewById(R.id.webView)).loadUrl(ApiConfig.WEB + "/mall?page=2");
        shadowOf(browser).clickMenuItem(R.id.action_right2);
        Screens.popup().getContentView().findViewById(R.id.shareCopyLink).performClick();
        ClipboardManager clipboard = (ClipboardManager) browser.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(ApiConfig.WEB + "/mall?page=2", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }
}

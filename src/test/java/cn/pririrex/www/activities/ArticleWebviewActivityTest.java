/*
 * Tests the article screen: a list whose first row is a web view of the article, followed by its
 * comments, with a popup dialog for posting new ones. Robolectric runs no page script, so bridged
 * fetches the loaded page from the test server, finds its app.articleInfo call and invokes the
 * same method on the registered JS interface by reflection; pageLoaded then also fires
 * onPageFinished. hasComment searches the adapter's rows. send fills and submits whatever popup
 * Screens.popup returns, so showCommentDialog must be called before it.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;

import cn.pririrex.www.adapters.CommentsAdapter;
import cn.pririrex.www.entities.CommentInfo;

import com.app.qqzb.R;

import java.lang.reflect.Method;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleWebviewActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    // A user left logged in by an earlier test would hide the visitor's login offer.
    @Before
    public void visitor() {
        TestServer.logout();
    }

    /**
     * True when any row is a comment with exactly this text; rows that are not comments, such as
     * the article row and headers, are skipped.
     */
    static boolean hasComment(CommentsAdapter adapter, String content) {
        for (Object row : adapter.getData()) {
            if (row instanceof CommentInfo && content.equals(((CommentInfo) row).getContent())) return true;
        }
        return false;
    }

    // The page, as the server serves it, reports its topic and comment count through the JS bridge (Robolectric runs
    // no script: its call is made here), then finishes loading: the reader's own start of the comments.
    static int pageLoaded(WebView webView) throws Exception {
        int count = bridged(webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, webView.getUrl());
        return count;
    }

    static int bridged(WebView webView) throws Exception {
        // Reads the page the web view last loaded straight from the test server, as UTF-8.
        String page = new String(new java.net.URL(shadowOf(webView).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        // Matches the page's app.articleInfo call with its two quoted arguments; the lazy groups
        // stop at the first closing quote of each.
        Matcher call = Pattern.compile("app\\.articleInfo\\('(.*?)', '(.*?)'\\)").matcher(page);
        // The page text is the failure message, so a page without the call shows what was served.
        assertTrue(page, call.find());
        Object bridge = shadowOf(webView).getJavascriptInterface("app");
        Method articleInfo = bridge.getClass().getMethod("articleInfo", String.class, String.class);
        // Access is forced so the call works whatever the visibility of the bridge's class.
        articleInfo.setAccessible(true);
        articleInfo.invoke(bridge, call.group(1), call.group(2));
        // Runs the main-thread work queued so far, so the effects of the bridge call are visible
        // to the test.
        Screens.idle();
        // The second argument is the comment count: '12' gives 12, and a value that is not a
        // number fails here.
        return Integer.parseInt(call.group(2));
    }

    static void send(String text) throws Exception {
        PopupWindow popup = Screens.popup();
        ((EditText) popup.getContentView().findViewById(R.id.commentDialogEdt)).setText(text);
        popup.getContentView().findViewById(R.id.commentDialogSendBtn).performClick();
    }

    @Test
    public void articleThenCommentsThenAPostedComment() throws Exception {
        // n101 is the article id; the test server serves the page at a URL ending with it.
        ArticleWebviewActivity article = Screens.open(ArticleWebviewActivity.class, new Intent().putExtra("webview_params", "n101"));
        RecyclerView list = article.findViewById(R.id.recyclerView);
        CommentsAdapter adapter = (CommentsAdapter) list.getAdapter();
        Screens.waitUntil("article row", () -> list.findViewById(R.id.articleWebview) != null);
        WebView webView = list.findViewById(R.id.articleWebview);
        assertTrue(shadowOf(webView).getLastLoadedUrl().endsWith("/article/n101"));

        // The count the page reported is kept to check the counter after posting.
        int count = pageLoaded(webView);
        Screens.waitUntil("comments", () -> hasComment(adapter, "阿森纳这场必胜！"));
        // Loaded comments are added after the article row, never in front of it.
        assertTrue("the article row stays first", adapter.getData().get(0).getItemType() == 3);

        article.showCommentDialog(false, null);
        View login = Screens.popup().getContentView().findViewById(R.id.commentDialogLoginBtn);
        assertEquals("a visitor is offered the login", View.VISIBLE, login.getVisibility());
        // Two characters is below the three-character minimum, so the post is refused with a
        // toast.
        send("ab");
        Screens.waitForToast("评论最少需要三个字喔~");

        article.showCommentDialog(false, null);
        send("主场优势明显");
        Screens.waitForToast("评论成功");
        assertTrue(hasComment(adapter, "主场优势明显"));
        // Posting raises the shown count by one over what the page reported; for example, 5
        // becomes 6.
        assertTrue(Screens.shows(article.findViewById(R.id.commentCountText), String.valueOf(count + 1)));
    }

    // Before the comments have loaded: the newest comment goes under the one "latest" header.
    @Test
    public void twoCommentsPostedBeforeTheCommentsLoad() throws Exception {
        ArticleWebviewActivity article = Screens.open(ArticleWebviewActivity.class, new Intent().putExtra("webview_params", "n102"));
        RecyclerView list = article.findViewById(R.id.recyclerView);
        CommentsAdapter adapter = (CommentsAdapter) list.getAdapter();
        Screens.waitUntil("article row", () -> list.findViewById(R.id.articleWebview) != null);
        // Only the bridge call is made, without onPageFinished, so the comments never load during
        // this test.
        bridged(list.findViewById(R.id.articleWebview));
        for (String text : new String[]{"第一条评论", "第二条评论"}) {
            article.showCommentDialog(false, null);
            send(text);
            Screens.waitUntil("posted", () -> hasComment(adapter, text));
        }
        // Four rows: the article, one latest header and the two posted comments.
        assertEquals(4, adapter.getData().size());
        // Row 1 is the header, not a comment.
        assertFalse(adapter.getData().get(1) instanceof CommentInfo);
        // The newer comment goes right under the header, above the first one.
        assertEquals("第二条评论", ((CommentInfo) adapter.getData().get(2)).getContent());
    }
}

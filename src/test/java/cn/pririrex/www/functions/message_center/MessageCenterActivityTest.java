/*
 * Tests the message center as user u1001. A reply row, found by its content, shows its source
 * label, and tapping it starts ArticleWebviewActivity with n101. A row on the my-comments page
 * opens the same article. With no user set, the screen finishes during setup. The row helper waits
 * for data on a page, finds the index of the given content, lays the list out and returns that
 * row's view.
 */
package cn.pririrex.www.functions.message_center;

import static cn.pririrex.www.functions.MainActivityTest.resetUser;
import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import com.app.qqzb.R;
import host.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void repliesToTheUserAreListedAndOpenTheirArticle() throws Exception {
        resetUser("u1001");
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        android.view.View item = row(a, 0, "谢谢支持");
        assertEquals("来自：资讯", ((TextView) item.findViewById(R.id.from)).getText().toString());
        item.performClick();
        android.content.Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        // The article id travels in the webview_params extra.
        assertEquals("n101", article.getStringExtra("webview_params"));

        // 我的评论: the user's comment on a news item comes from the news and opens its article
        row(a, 1, "看好平局").performClick();
        assertEquals("n101", shadowOf(a).getNextStartedActivity().getStringExtra("webview_params"));
    }

    // The laid-out row that shows this content, on the page (0 replies, 1 my comments).
    private static android.view.View row(MessageCenterActivity a, int page, String content) throws Exception {
        // Page number and fragment index are taken to be the same, so this relies on the order of
        // getFragments.
        RecyclerView list = a.getSupportFragmentManager().getFragments().get(page).getView().findViewById(R.id.recyclerView);
        // Waits until the page shows more than one row.
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        MessageCenterBaseAdapter<?> adapter = (MessageCenterBaseAdapter<?>) list.getAdapter();
        int row = 0;
        while (!content.equals(adapter.getData().get(row).getContent())) row++;
        list.scrollToPosition(row);
        // Measuring and laying out with fixed 1080 by 4000 bounds creates holders for the rows
        // that fit; scrolling alone leaves them unbound.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        return list.findViewHolderForAdapterPosition(row).itemView;
    }

    @Test
    public void closesWithoutASignedInUser() throws Exception {
        resetUser(null);
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        // Checked straight after setup, so the activity must have finished itself during creation.
        assertTrue(a.isFinishing());
    }
}

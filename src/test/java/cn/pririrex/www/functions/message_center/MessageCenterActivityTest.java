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
        RecyclerView list = a.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() > 1);
        MessageCenterReplyAdapter adapter = (MessageCenterReplyAdapter) list.getAdapter();
        int row = 0;
        while (!"谢谢支持".equals(adapter.getData().get(row).getContent())) row++;
        list.scrollToPosition(row);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 4000);
        android.view.View item = list.findViewHolderForAdapterPosition(row).itemView;
        assertEquals("来自：资讯", ((TextView) item.findViewById(R.id.from)).getText().toString());
        item.performClick();
        android.content.Intent article = shadowOf(a).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals("n101", article.getStringExtra("webview_params"));
    }

    @Test
    public void closesWithoutASignedInUser() throws Exception {
        resetUser(null);
        MessageCenterActivity a = Robolectric.buildActivity(MessageCenterActivity.class).setup().get();
        assertTrue(a.isFinishing());
    }
}

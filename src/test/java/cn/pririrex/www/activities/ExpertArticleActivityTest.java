/*
 * Goes from the expert column list to one column's articles, and from there to the article reader.
 * Both screens use an UltimateRecyclerView, and list() reaches its inner RecyclerView through the
 * mRecyclerView field. The column page must load a further page when scrolled far down. It is then
 * scrolled back so the first article's row is laid out again and can be clicked.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ExpertArticleActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    static RecyclerView list(android.app.Activity screen) {
        return ((UltimateRecyclerView) screen.findViewById(R.id.RecyclerView)).mRecyclerView;
    }

    @Test
    public void expertColumnsThenPagedArticlesThenTheReader() throws Exception {
        ExpertArticleActivity experts = Screens.open(ExpertArticleActivity.class, new Intent());
        Screens.waitUntil("columns", () -> Screens.shows(experts, "足球专家"));
        // The first laid-out column opens PictureColumnActivity, and that intent is then launched
        // for real.
        list(experts).getChildAt(0).performClick();
        Intent column = shadowOf(experts).getNextStartedActivity();
        assertEquals(PictureColumnActivity.class.getName(), column.getComponent().getClassName());

        PictureColumnActivity articles = Screens.open(PictureColumnActivity.class, column);
        Screens.waitUntil("first page", () -> Screens.shows(articles, "英超前瞻：阿森纳主场迎战切尔西"));
        int firstPage = list(articles).getAdapter().getItemCount();
        // A 10000 px scroll reaches the end of the first page, and the wait needs the item count
        // to grow past firstPage.
        list(articles).scrollBy(0, 10000);
        Screens.waitUntil("next page", () -> list(articles).getAdapter().getItemCount() > firstPage);

        // Only laid-out children can be clicked, so the list goes back to the top and the looper
        // is idled before the rows are searched.
        list(articles).scrollToPosition(0);
        Screens.idle();
        for (int i = 0; i < list(articles).getChildCount(); i++) {
            // Rows are matched by their text rather than by position, since loading the next page
            // may change which child holds the article.
            if (Screens.shows(list(articles).getChildAt(i), "英超前瞻：阿森纳主场迎战切尔西")) list(articles).getChildAt(i).performClick();
        }
        Intent reader = shadowOf(articles).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), reader.getComponent().getClassName());
        // The reader receives the article id n101 in webview_params.
        assertEquals("n101", reader.getStringExtra("webview_params"));
    }
}

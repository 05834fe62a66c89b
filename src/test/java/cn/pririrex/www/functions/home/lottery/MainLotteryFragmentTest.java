/*
 * Tests the lottery tab and NumberLotteryListActivity. The dlt entry must start the list for
 * "dlt", and that list must open its first article. The poetry category must load rows. An unknown
 * game id must leave an empty list under the app name as title. rows and firstArticle read the
 * adapter's data directly.
 */
package cn.pririrex.www.functions.home.lottery;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.functions.MainActivity;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainLotteryFragmentTest {

    /**
     * Null until the tab is first selected.
     */
    private static MainLotteryFragment tab(MainActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) if (f instanceof MainLotteryFragment) return (MainLotteryFragment) f;
        return null;
    }

    @Test
    public void lotteryTabOpensAGamesArticlesAndAnArticle() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        main.findViewById(R.id.tab_rb_b).performClick();
        Screens.waitUntil("lottery tab", () -> tab(main) != null && tab(main).getView() != null);
        // The dlt entry starts the list activity with "dlt" as its "id" extra.
        tab(main).getView().findViewById(R.id.entryDlt).performClick();
        Intent list = shadowOf(main).getNextStartedActivity();
        assertEquals(NumberLotteryListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals("dlt", list.getStringExtra("id"));

        // The list is opened with the very intent the entry started.
        NumberLotteryListActivity articles = Screens.open(NumberLotteryListActivity.class, list);
        Screens.waitUntil("articles", () -> articles.recyclerView.getAdapter() != null && rows(articles) > 0);
        assertTrue(Screens.shows(articles, "大乐透"));
        NumberLotteryListAdapter adapter = (NumberLotteryListAdapter) articles.recyclerView.getAdapter();
        for (int i = 0; i < articles.recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder row = articles.recyclerView.getChildViewHolder(articles.recyclerView.getChildAt(i));
            // Clicks the first visible row whose view type is -11. The started article must carry
            // the id of the adapter's first RecommendItem.
            if (row.getItemViewType() == -11) {
                row.itemView.performClick();
                break;
            }
        }
        Intent article = shadowOf(articles).getNextStartedActivity();
        assertEquals(ArticleWebviewActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(firstArticle(adapter).get_id(), article.getStringExtra("webview_params"));
    }

    @Test
    public void poetryEntryAndAnUnknownGameGiveAnEmptyListWithoutFailing() throws Exception {
        NumberLotteryListActivity poetry = Screens.open(NumberLotteryListActivity.class,
                new Intent().putExtra("id", "fc3d").putExtra("category", "poetry").putExtra("name", "3D字谜"));
        Screens.waitUntil("poetry", () -> rows(poetry) > 0);
        // An id the server does not know yields zero rows without failing.
        NumberLotteryListActivity unknown = Screens.open(NumberLotteryListActivity.class, new Intent().putExtra("id", "nosuchgame"));
        Screens.idle();
        assertEquals(0, rows(unknown));
        // With no game name, the title falls back to app_name.
        assertTrue("default title", Screens.shows(unknown, unknown.getString(R.string.app_name)));
    }

    private static int rows(NumberLotteryListActivity activity) {
        // Counts 0 while no adapter is set yet, so the waits can poll before loading finishes.
        return activity.recyclerView.getAdapter() == null ? 0 : ((NumberLotteryListAdapter) activity.recyclerView.getAdapter()).getData().size();
    }

    private static RecommendItem firstArticle(NumberLotteryListAdapter adapter) {
        // The data mixes item types, and only RecommendItem rows are articles.
        for (Object item : adapter.getData()) if (item instanceof RecommendItem) return (RecommendItem) item;
        return null;
    }
}

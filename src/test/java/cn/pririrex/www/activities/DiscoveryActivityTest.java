/*
 * Walks the discovery screen in one test. A tap on a games row opens the detail screen at
 * page_index 0. Checking the sites button in the action bar's radio group then shows the sites
 * list. There, a tap on a row's container view opens the site's web page, while a tap on the row
 * itself opens the detail screen at page_index 1.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.app.qqzb.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoveryActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void gamesAndSitesOpenTheirDetailOrPage() throws Exception {
        DiscoveryActivity discovery = Screens.open(DiscoveryActivity.class, new Intent());
        ListView games = discovery.findViewById(R.id.gamesList);
        // The wait needs laid-out child views as well as adapter rows, because performItemClick is
        // given an actual child view.
        Screens.waitUntil("games", () -> games.getAdapter() != null && games.getAdapter().getCount() > 0 && games.getChildCount() > 0);
        games.performItemClick(games.getChildAt(0), 0, 0);
        Intent detail = shadowOf(discovery).getNextStartedActivity();
        assertEquals(DetailMainActivity.class.getName(), detail.getComponent().getClassName());
        // The -1 default makes a missing page_index fail the check instead of reading as 0.
        assertEquals(0, detail.getIntExtra("page_index", -1));

        ((RadioGroup) discovery.getSupportActionBar().getCustomView()).check(R.id.naviSites);
        ListView sites = discovery.findViewById(R.id.sitesList);
        assertEquals(View.VISIBLE, sites.getVisibility());
        Screens.waitUntil("sites", () -> sites.getChildCount() > 0);
        sites.getChildAt(0).findViewById(R.id.container).performClick();
        Intent page = shadowOf(discovery).getNextStartedActivity();
        assertEquals(BrowserWebviewActivity.class.getName(), page.getComponent().getClassName());
        // The page address is MAIN_SERVER, then m/site/, then the site id: s1 for the first row.
        assertEquals(cn.pririrex.www.entities.ApiUrls.MAIN_SERVER + "m/site/s1", page.getStringExtra("webview_params"));
        // The same row started the web page through its container and now starts the detail screen
        // through its own click.
        sites.getChildAt(0).performClick();
        Intent site = shadowOf(discovery).getNextStartedActivity();
        assertEquals(DetailMainActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(1, site.getIntExtra("page_index", -1));
    }
}

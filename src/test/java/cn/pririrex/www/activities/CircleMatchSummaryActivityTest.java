/*
 * Tests the circle match-summary screens: a summary with two tabs that split the matches by play
 * state, a date picker that reloads another day, and a detail screen of the posts on one match.
 * The tab helper returns the view of the fragment of exactly the given class, so each tab can be
 * searched on its own. The last test drives CircleMatchRecAdapter directly, creating and binding
 * each row without an activity.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.pririrex.www.adapters.CircleMatchRecAdapter;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.entities.CircleMatchRecInfo;
import cn.pririrex.www.fragments.CircleMatchRecLiveFragment;
import cn.pririrex.www.fragments.CircleMatchRecOffLiveFragment;

import com.app.qqzb.R;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleMatchSummaryActivityTest {

    @Test
    public void todaysMatchesOpenTheirOpinionsAndAnotherDayReloads() throws Exception {
        // Type 0 gives the 胜平负 play, shown as the title.
        CircleMatchSummaryActivity page = Screens.open(CircleMatchSummaryActivity.class, new Intent().putExtra("type", 0));
        assertEquals("胜平负", page.getSupportActionBar().getTitle());
        // 巴黎 is not started and is listed under the CircleMatchRecLiveFragment tab, while 国米 is in
        // play and is under the other.
        Screens.waitUntil("not started", () -> Screens.shows(tab(page, CircleMatchRecLiveFragment.class), "巴黎"));
        Screens.waitUntil("in play", () -> Screens.shows(tab(page, CircleMatchRecOffLiveFragment.class), "国米"));
        // Each match lands in one tab only: the match in play is missing from the not-started tab.
        assertFalse(Screens.shows(tab(page, CircleMatchRecLiveFragment.class), "国米"));
        assertTrue(Screens.shows(page, "未开赛"));

        View row = page.findViewById(R.id.item_layout_circle_summary);
        row.performClick();
        Intent started = shadowOf(page).getNextStartedActivity();
        assertEquals(CircleMatchRecDetailActivity.class.getName(), started.getComponent().getClassName());
        // The detail screen receives the clicked match, whose id begins with f.
        assertTrue(((CircleMatchRecInfo) started.getSerializableExtra("info")).getMatchId().startsWith("f"));

        // The menu's calendar item opens a date dialog.
        shadowOf(page).clickMenuItem(R.id.action_right1);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Date yesterday = new Date(System.currentTimeMillis() - 86400000L);
        page.onDateSelected(yesterday);
        // Finished-match group titles read the date, then a space and 周 before the weekday.
        String title = new SimpleDateFormat("yyyy-MM-dd").format(yesterday) + " 周";
        Screens.waitUntil("yesterday's finished matches", () -> Screens.shows(tab(page, CircleMatchRecOffLiveFragment.class), "上海申花")
                && Screens.shows(tab(page, CircleMatchRecOffLiveFragment.class), title));
    }

    /**
     * Compares exact classes rather than instanceof, so a subclass fragment is not taken for
     * either tab; returns null if no such fragment is attached.
     */
    private static View tab(CircleMatchSummaryActivity page, Class<?> type) {
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            if (fragment.getClass() == type) return fragment.getView();
        }
        return null;
    }

    @Test
    public void theOpinionsOnOneMatch() throws Exception {
        // Only the fields the detail screen reads are filled; the JSON maps straight onto
        // CircleMatchRecInfo.
        CircleMatchRecInfo match = new Gson().fromJson("{\"matchId\":\"f3006\",\"matchTime\":\"2026-01-01 20:00\","
                + "\"displayTime\":\"20:00\",\"home\":\"巴黎\",\"guest\":\"马赛\",\"betInfo\":{\"spf\":{\"win\":1.5,\"draw\":3.1,\"lose\":6}}}",
                CircleMatchRecInfo.class);
        CircleMatchRecDetailActivity page = Screens.open(CircleMatchRecDetailActivity.class,
                new Intent().putExtra("info", match).putExtra("type", 0));
        Screens.waitUntil("posts on the match", () -> Screens.shows(page, "巴黎主场不败"));
        assertTrue(Screens.shows(page, "马赛"));
    }

    // With posts, each match has its row above them: two matches and one post are three rows, no match and one post one.
    @Test
    public void matchRowsThenPostRows() throws Exception {
        CircleMatchRecInfo match = new Gson().fromJson("{\"matchId\":\"f3006\",\"displayTime\":\"20:00\",\"home\":\"巴黎\","
                + "\"betInfo\":{\"spf\":{\"win\":1.5,\"draw\":3.1,\"lose\":6}}}", CircleMatchRecInfo.class);
        List<CircleBasePostItemInfo> posts = Collections.singletonList(new Gson().fromJson("{\"content\":\"看好主队\"}", CircleBasePostItemInfo.class));
        // A bare RecyclerView with a layout manager is enough of a parent for the adapter to
        // inflate its rows.
        RecyclerView list = new RecyclerView(RuntimeEnvironment.getApplication());
        list.setLayoutManager(new LinearLayoutManager(RuntimeEnvironment.getApplication()));
        // Runs once with two matches and once with none.
        for (List<CircleMatchRecInfo> matches : Arrays.asList(Arrays.asList(match, match), Collections.<CircleMatchRecInfo>emptyList())) {
            CircleMatchRecAdapter adapter = new CircleMatchRecAdapter(posts, matches, 0);
            // One row per match plus one for the single post: 2 + 1 = 3, or 0 + 1 = 1.
            assertEquals(matches.size() + 1, adapter.getItemCount());
            for (int i = 0; i < adapter.getItemCount(); i++) {
                // Creates and binds each row by its view type, as the list itself would.
                RecyclerView.ViewHolder row = adapter.createViewHolder(list, adapter.getItemViewType(i));
                adapter.bindViewHolder(row, i);
                // Rows before matches.size() are match rows showing the home team; the remaining
                // row is the post.
                assertTrue(Screens.shows(row.itemView, i < matches.size() ? "巴黎" : "看好主队"));
            }
        }
    }
}

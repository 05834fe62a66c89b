/*
 * Tests the subscription screen. It first shows a chooser fragment that lists columns with check
 * boxes, and after a submit with choices it shows a grid of the subscribed columns. @Before signs
 * in as u1002 and posts an empty subscriptions list straight through ApiClient, so the chooser is
 * what opens; @After signs out. boxes() walks the view tree to gather the check boxes held inside
 * the recycler rows.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.GridView;

import api.ApiClient;
import cn.pririrex.www.adapters.SubscriptRecyclerViewAdapter;

import com.app.qqzb.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;

import host.TestServer;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MySubscriptActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Before
    public void login() {
        TestServer.login("u1002");
        // Starts with no column chosen (an earlier test may have chosen some for this user).
        JsonObject none = new JsonObject();
        none.add("subscriptions", new JsonArray());
        // toBlocking().first() waits for the server's reply, so the reset is complete before the
        // screen is opened.
        ApiClient.getInstance().getContentService().postSubscriptions(none).toBlocking().first();
    }

    @After
    public void logout() {
        TestServer.logout();
    }

    /**
     * The walk is depth-first in child order, so found.get(0) is the first box in the tree, inside
     * the list's first laid-out row.
     */
    private static void boxes(View view, List<CheckBox> found) {
        if (view instanceof CheckBox) found.add((CheckBox) view);
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) boxes(((android.view.ViewGroup) view).getChildAt(i), found);
        }
    }

    @Test
    public void chooseColumnsThenSeeTheSubscriptions() throws Exception {
        MySubscriptActivity screen = Screens.open(MySubscriptActivity.class, new Intent());
        View chooser = screen.getSupportFragmentManager().findFragmentById(R.id.subscript_fragment).getView();
        RecyclerView list = chooser.findViewById(R.id.recyclerView);
        // More than one row is needed because two boxes are ticked later.
        Screens.waitUntil("the chooser", () -> list.getAdapter() instanceof SubscriptRecyclerViewAdapter && list.getChildCount() > 1);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.chooserBar).getVisibility());

        screen.findViewById(R.id.submitBtn).performClick();
        // With nothing ticked the submit is ignored and the chooser stays visible.
        assertEquals("nothing chosen sends nothing", View.VISIBLE, chooser.getVisibility());

        List<CheckBox> found = new ArrayList<>();
        // The boxes are gathered again on each poll, with the list cleared first so that boxes
        // from an earlier pass are not kept. The wait ends once at least two are found and the
        // first is enabled.
        Screens.waitUntil("check boxes enabled", () -> {
            found.clear();
            boxes(list, found);
            return found.size() >= 2 && found.get(0).isEnabled();
        });
        found.get(0).performClick();
        found.get(1).performClick();
        screen.findViewById(R.id.submitBtn).performClick();
        GridView grid = screen.findViewById(R.id.subscribeGrid);
        // Two ticked boxes must give two grid entries, with the chooser bar hidden once the grid
        // is shown.
        Screens.waitUntil("the subscribed columns", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2
                && screen.findViewById(R.id.chooserBar).getVisibility() == View.GONE);
        assertTrue(grid.isShown());
    }
}

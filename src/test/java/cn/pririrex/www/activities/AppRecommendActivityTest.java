/*
 * Checks that the app recommendation screen lists the apps served by the local test server, and
 * that a row's download button opens the app file with a view intent. The inner list is reached
 * through the wrapper's mRecyclerView field. The test polls with waitFor until both server apps
 * have arrived.
 */
package cn.pririrex.www.activities;

import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import host.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppRecommendActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    @Test
    public void listsTheServersAppsAndDownloadOpensTheFile() throws Exception {
        AppRecommendActivity a = Robolectric.buildActivity(AppRecommendActivity.class).setup().get();
        RecyclerView list = ((UltimateRecyclerView) a.findViewById(R.id.RecyclerView)).mRecyclerView;
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Robolectric lays out nothing by itself, so measuring and laying out the list at 1080 by
        // 2000 creates the row view holders the test reads.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 2000);
        android.view.View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("比分助手", ((TextView) row.findViewById(R.id.app_recommend_name)).getText().toString());
        row.findViewById(R.id.app_recommend_downlaod_button).performClick();
        Intent open = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, open.getAction());
        // The link as the server gives it, here a relative path.
        assertEquals("m/apps/a1.apk", open.getData().toString());
    }
}

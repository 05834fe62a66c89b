package cn.pririrex.www.manager;

import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.assertEquals;

import android.content.Intent;

import cn.pririrex.www.activities.ResultListActivity;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.adapters.ResultlListAdapter;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RecyclerViewLoadingManagerTest {
    private static int rows(UltimateRecyclerView list) {
        return list.getAdapter() == null ? -1 : ((UltimateViewAdapter) list.getAdapter()).getAdapterItemCount();
    }

    // Rows laid out to the end: the list asks for more when its last row shows.
    private static void showEnd(UltimateRecyclerView list) throws Exception {
        list.mRecyclerView.measure(0, 0);
        list.mRecyclerView.layout(0, 0, 1080, 20000);
        Screens.idle();
    }

    // The stub serves six ssq draws three at a time: the end of the list loads the rest, then nothing more.
    @Test
    public void theEndOfTheListLoadsTheNextPageUntilNoneRemain() throws Exception {
        ResultListActivity a = Screens.open(ResultListActivity.class, new Intent().putExtra("game", "ssq").putExtra("real_name", "双色球"));
        UltimateRecyclerView list = a.findViewById(R.id.RecyclerView);
        // the first page may already show its end and load the second
        waitFor(() -> rows(list) >= 3);
        showEnd(list);
        waitFor(() -> rows(list) == 6);
        assertEquals(6, rows(list));
        assertEquals("2026015", ((ResultlListAdapter) list.getAdapter()).getItem(5).getIssue());
        showEnd(list);
        Thread.sleep(500);
        Screens.idle();
        assertEquals(6, rows(list));
    }
}

/*
 * Tests the recharge history pager. Opening with payType 1 selects pager page 1. The list helper
 * finds the fragment whose payType argument matches and returns its RecyclerView. One test checks
 * the first gold bean row (signed two-decimal amount, orange colour, time, balance) and the empty
 * hint on the payType 0 list. The other detaches and reattaches the gold bean fragment and checks
 * that the new list view gets an adapter and rows again.
 */
package cn.pririrex.www.functions.recharge;

import static cn.pririrex.www.functions.MainActivityTest.resetUser;
import static cn.pririrex.www.functions.MainActivityTest.waitFor;
import static org.junit.Assert.*;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.app.qqzb.R;
import host.TestServer;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RechargeHistoryListActivityTest {
    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Returns null when no fragment has the payType, and callers use the result without a check.
     * Every fragment needs arguments, or getInt runs on null.
     */
    private static RecyclerView list(RechargeHistoryListActivity a, int payType) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            // getArguments().getInt returns 0 when payType is absent, so a fragment without that
            // key matches payType 0.
            if (f.getArguments().getInt("payType") == payType) return f.getView().findViewById(R.id.recyclerView);
        }
        return null;
    }

    @Test
    public void goldBeanTabListsSignedAmountsAndBalances() throws Exception {
        resetUser("u1001");
        RechargeHistoryListActivity a = Robolectric.buildActivity(RechargeHistoryListActivity.class, new Intent().putExtra("payType", 1)).setup().get();
        // The payType extra also selects the pager page: 1 gives item 1.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.ViewPager)).getCurrentItem());
        RecyclerView beans = list(a, 1);
        waitFor(() -> beans.getAdapter().getItemCount() >= 2);
        // measure and layout create row holders without a window; without them
        // findViewHolderForAdapterPosition returns null.
        beans.measure(0, 0);
        beans.layout(0, 0, 1080, 2000);
        android.view.View row = beans.findViewHolderForAdapterPosition(0).itemView;
        // A positive amount is shown with a plus sign and two decimals, in the colour checked
        // next.
        assertEquals("+5.50", ((TextView) row.findViewById(R.id.infoTv2)).getText().toString());
        assertEquals(a.getResources().getColor(R.color.text_color_ff8c1f), ((TextView) row.findViewById(R.id.infoTv2)).getCurrentTextColor());
        assertEquals("2026/01/06 09:30", ((TextView) row.findViewById(R.id.infoTv3)).getText().toString());
        assertEquals("余额:15.50", ((TextView) row.findViewById(R.id.infoTv4)).getText().toString());
        // The payType 0 list loads separately, so the test waits until its adapter's empty view
        // shows the load_empty text.
        waitFor(() -> a.getString(R.string.load_empty).equals(emptyHint(a, 0).getText().toString()));
        assertEquals(a.getString(R.string.load_empty), emptyHint(a, 0).getText().toString());
    }

    // As a pager does with a page out of its reach: the fragment stays, its view goes and comes back.
    @Test
    public void aRecreatedListViewShowsTheRecordsAgain() throws Exception {
        resetUser("u1001");
        RechargeHistoryListActivity a = Robolectric.buildActivity(RechargeHistoryListActivity.class, new Intent().putExtra("payType", 1)).setup().get();
        waitFor(() -> list(a, 1).getAdapter().getItemCount() >= 2);
        Fragment beans = null;
        for (Fragment f : a.getSupportFragmentManager().getFragments()) if (f.getArguments().getInt("payType") == 1) beans = f;
        // Detaching destroys the fragment's view and attaching builds a new one. Each step uses
        // commitNow so the next line sees its result.
        a.getSupportFragmentManager().beginTransaction().detach(beans).commitNow();
        a.getSupportFragmentManager().beginTransaction().attach(beans).commitNow();
        // After reattaching, this is a new RecyclerView instance, and it must receive an adapter
        // again.
        RecyclerView again = beans.getView().findViewById(R.id.recyclerView);
        waitFor(() -> again.getAdapter() != null && again.getAdapter().getItemCount() >= 2);
        assertNotNull("the new list has the adapter", again.getAdapter());
        assertTrue(again.getAdapter().getItemCount() >= 2);
    }

    private static TextView emptyHint(RechargeHistoryListActivity a, int payType) {
        // Assumes the adapter is a RechargeHistoryListAdapter with an empty view set; otherwise
        // this throws.
        return ((RechargeHistoryListAdapter) list(a, payType).getAdapter()).getEmptyView().findViewById(R.id.EmptyHint);
    }
}

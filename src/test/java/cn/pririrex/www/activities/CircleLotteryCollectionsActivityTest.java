package cn.pririrex.www.activities;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleLotteryCollectionsActivityTest {

    @Test
    public void theLotterysPlans() throws Exception {
        CircleLotteryCollectionsActivity page = Screens.open(CircleLotteryCollectionsActivity.class,
                new Intent().putExtra(CircleLotteryCollectionsActivity.LOTTERY_TYPE_KEY, "ssq"));
        assertEquals("双色球汇总", page.getSupportActionBar().getTitle());
        Screens.waitUntil("plans", () -> Screens.shows(page, "红球看好03 07 11"));
        assertTrue(Screens.shows(page, "胆码19"));
        assertFalse(Screens.shows(page, "后区01 08"));
    }

    @Test
    public void anUnknownTypeGivesAnEmptyTitleAndList() throws Exception {
        CircleLotteryCollectionsActivity page = Screens.open(CircleLotteryCollectionsActivity.class,
                new Intent().putExtra(CircleLotteryCollectionsActivity.LOTTERY_TYPE_KEY, "xyz"));
        assertEquals("", page.getSupportActionBar().getTitle());
        RecyclerView list = CircleActivityTest.list(page.getWindow().getDecorView());
        Screens.waitUntil("empty page", () -> list.getAdapter() != null);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}

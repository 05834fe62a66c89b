package cn.pririrex.www.activities;

import android.content.Intent;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleMySheetActivityTest {

    @Test
    public void oneUsersPlans() throws Exception {
        CircleMySheetActivity page = Screens.open(CircleMySheetActivity.class,
                new Intent().putExtra("nickName", "球迷老王").putExtra("uid", "u1001"));
        assertTrue(Screens.shows(page.findViewById(R.id.toolbar_title), "球迷老王"));
        Screens.waitUntil("plans", () -> Screens.shows(page, "红球看好03 07 11"));
        assertFalse(Screens.shows(page, "后区01 08"));
    }
}

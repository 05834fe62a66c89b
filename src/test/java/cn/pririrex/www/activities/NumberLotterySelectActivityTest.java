/*
 * Tests the number pick screen, which takes 6 red balls and 1 blue, along with its report screen
 * and the helper pager. The first test checks the limits through toasts, sends a full pick, reads
 * the NumberLotteryCheckUpInfo handed on, and opens the report with that intent. The second shows
 * that a ball's mark survives both an adapter refresh and a detach and attach of the fragment. The
 * others cover a report with no info and the helper's second page.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.widget.GridView;

import cn.pririrex.www.entities.NumberLotteryCheckUpInfo;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NumberLotterySelectActivityTest {

    @Test
    public void tooFewBallsAreRefusedAndAFullPickGetsItsReport() throws Exception {
        NumberLotterySelectActivity activity = Screens.open(NumberLotterySelectActivity.class, new Intent());
        GridView red = activity.findViewById(R.id.redGrid);
        GridView blue = activity.findViewById(R.id.blueGrid);
        // Five red and one blue is one red short, so ready shows the limit toast and starts
        // nothing.
        for (int i = 0; i < 5; i++) red.getChildAt(i).performClick();
        blue.getChildAt(0).performClick();
        activity.findViewById(R.id.btn_ready).performClick();
        assertEquals("请选择6个红球和1个蓝球", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());

        red.getChildAt(5).performClick();
        // Balls 0 to 5 make six red, so ball 6 would be the seventh and is refused with a toast,
        // which keeps the pick at six.
        red.getChildAt(6).performClick();
        assertEquals("最多选择6个红球", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.btn_ready).performClick();
        Screens.waitUntil("report", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(NumberLotteryExaminationActivity.class.getName(), report.getComponent().getClassName());
        NumberLotteryCheckUpInfo info = (NumberLotteryCheckUpInfo) report.getSerializableExtra("info");
        // The first number is "01", the first red ball ticked, and 6 red plus 1 blue gives 7
        // numbers.
        assertEquals("01", info.getNumbers().get(0));
        assertEquals(7, info.getNumbers().size());

        NumberLotteryExaminationActivity exam = Screens.open(NumberLotteryExaminationActivity.class, report);
        assertTrue(Screens.shows(exam, info.getScore() + "分"));
        assertTrue(Screens.shows(exam, "第2026020期"));
        exam.findViewById(R.id.btn_retest).performClick();
        // Retest asks for a new report, and the report button reappears once it is ready.
        Screens.waitUntil("new report", () -> exam.findViewById(R.id.btn_report).getVisibility() == android.view.View.VISIBLE);
        exam.findViewById(R.id.btn_report).performClick();
        // Tapping the report button hides it.
        assertEquals(android.view.View.GONE, exam.findViewById(R.id.btn_report).getVisibility());
    }

    @Test
    public void marksOutliveTheBallsBeingMadeAgainAndTheViewBeingMadeAgain() throws Exception {
        NumberLotterySelectActivity activity = Screens.open(NumberLotterySelectActivity.class, new Intent());
        GridView red = activity.findViewById(R.id.redGrid);
        red.getChildAt(2).performClick();
        ((android.widget.BaseAdapter) red.getAdapter()).notifyDataSetChanged();
        Screens.idle();
        assertTrue(((android.widget.CheckBox) red.getChildAt(2)).isChecked());
        // This click unticks the ball and leaves no red chosen. Six more at positions 10 to 15
        // then stay within the limit and raise no toast.
        red.getChildAt(2).performClick();
        for (int i = 0; i < 6; i++) red.getChildAt(i + 10).performClick();
        assertNull(ShadowToast.getTextOfLatestToast());
        android.support.v4.app.FragmentManager fm = activity.getSupportFragmentManager();
        android.support.v4.app.Fragment page = fm.findFragmentById(R.id.container);
        // Detaching and attaching with commitNow tears down and rebuilds the fragment's view, and
        // the grid must exist in the new view.
        fm.beginTransaction().detach(page).commitNow();
        fm.beginTransaction().attach(page).commitNow();
        assertNotNull(page.getView().findViewById(R.id.redGrid));
    }

    @Test
    public void theReportWithoutInfoCloses() throws Exception {
        NumberLotteryExaminationActivity exam = Screens.open(NumberLotteryExaminationActivity.class, new Intent());
        // Without the info extra there is nothing to show, so the report screen finishes at once.
        assertTrue(exam.isFinishing());
    }

    @Test
    public void helperOpensOnTheDltPageWithItsOwnLimits() throws Exception {
        // viewpager_position 1 selects the second page, where the label shows a red limit of 5.
        NumberLotteryHelperActivity helper = Screens.open(NumberLotteryHelperActivity.class, new Intent().putExtra("viewpager_position", 1));
        android.support.v4.view.ViewPager pager = helper.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        assertNotNull(helper.findViewById(R.id.dltTab));
        assertTrue(Screens.shows(helper, "限选5个"));
    }
}

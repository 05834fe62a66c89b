/*
 * Opens the main screen, switches to the circle tab, and checks that the newest server post shows
 * along with the "圈子" label. It then checks where the tab's entry points lead: the ssq plan
 * collection, then the two match summaries.
 */
package cn.pririrex.www.functions.circle.hot;

import android.content.Intent;
import android.widget.RadioButton;

import api.ApiClient;
import cn.pririrex.www.activities.CircleLotteryCollectionsActivity;
import cn.pririrex.www.activities.CircleMatchSummaryActivity;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.functions.MainActivity;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleHotFragmentTest {

    @Test
    public void theCircleTabShowsThePostsAndLeadsToPlansAndOpinions() throws Exception {
        // The newest post is read straight from the server before the tab opens, so the check does
        // not depend on the posts left by other tests.
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // Other tests post to the circle: the newest post, whichever it is, heads the tab.
        String newest = ApiClient.getInstance().getContentService().getCirclePosts(null, null).execute().body().getList().get(0).getContent();
        ((RadioButton) main.findViewById(R.id.tab_rb_e)).setChecked(true);
        // shows searches the activity's views for the text.
        Screens.waitUntil("circle posts", () -> Screens.shows(main, newest));
        assertTrue(Screens.shows(main, "圈子"));

        // The loop body is empty because getNextStartedActivity removes each intent it returns.
        // Draining the queue leaves only the intents started by the clicks below.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the home pop-up advert, if it came first
        }
        main.findViewById(R.id.ssqCollection).performClick();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(CircleLotteryCollectionsActivity.class.getName(), started.getComponent().getClassName());
        // The collection is opened for the "ssq" lottery type.
        assertEquals("ssq", started.getStringExtra(CircleLotteryCollectionsActivity.LOTTERY_TYPE_KEY));
        // Type 0 clicks spfSummary and type 1 clicks rqSummary. Each must pass its own index as
        // the "type" extra, and -1 marks a missing extra.
        for (int type = 0; type < 2; type++) {
            main.findViewById(type == 0 ? R.id.spfSummary : R.id.rqSummary).performClick();
            started = shadowOf(main).getNextStartedActivity();
            assertEquals(CircleMatchSummaryActivity.class.getName(), started.getComponent().getClassName());
            assertEquals(type, started.getIntExtra("type", -1));
        }
    }
}

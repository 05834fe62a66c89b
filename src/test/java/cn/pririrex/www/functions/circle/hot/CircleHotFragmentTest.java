package cn.pririrex.www.functions.circle.hot;

import android.content.Intent;
import android.widget.RadioButton;

import api.ApiClient;
import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.functions.MainActivity;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CircleHotFragmentTest {

    @Test
    public void theCircleTabShowsThePosts() throws Exception {
        MainActivity main = Screens.open(MainActivity.class, new Intent());
        // Other tests post to the circle: the newest post, whichever it is, heads the tab.
        String newest = ApiClient.getInstance().getCircleService().getCirclePosts(null, null).execute().body().getList().get(0).getContent();
        ((RadioButton) main.findViewById(R.id.tab_rb_e)).setChecked(true);
        Screens.waitUntil("circle posts", () -> Screens.shows(main, newest));
        assertTrue(Screens.shows(main, "圈子"));
    }
}

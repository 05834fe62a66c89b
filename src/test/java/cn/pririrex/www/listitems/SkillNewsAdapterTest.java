/*
 * Builds skill rows from JSON, each with one game and a given number of articles. It binds a
 * sixteen-article row and then an empty row into the same holder, to check how many article slots
 * get filled and that the second bind clears the first bind's articles.
 */
package cn.pririrex.www.listitems;

import android.widget.FrameLayout;

import cn.pririrex.www.activities.Screens;
import cn.pririrex.www.entities.LotterySkillInfo;

import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SkillNewsAdapterTest {

    private static LotterySkillInfo row(int articles) {
        StringBuilder json = new StringBuilder("{\"game\":{\"_id\":\"ssq\",\"name\":\"双色球\"},\"articles\":[");
        // Commas go before every entry except the first. Ids and titles are numbered from 0, so 16
        // articles give titles 0 to 15.
        for (int i = 0; i < articles; i++) json.append(i == 0 ? "" : ",").append("{\"_id\":\"a" + i + "\",\"title\":\"技巧" + i + "\"}");
        return new Gson().fromJson(json.append("]}").toString(), LotterySkillInfo.class);
    }

    // A row of sixteen articles shows the fifteen it has slots for; a row without articles reusing its view shows none.
    @Test
    public void sixteenArticlesThenNoneInTheSameView() {
        SkillNewsAdapter adapter = new SkillNewsAdapter(null, Arrays.asList(row(16), row(0)));
        // One holder is bound twice, as a recycled view would be.
        UltimateRecyclerviewViewHolder holder = adapter.newViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()));
        adapter.bindViewHolder(holder, 0);
        // Title 14 is the fifteenth article, the last one that has a slot.
        assertTrue(Screens.shows(holder.itemView, "技巧14"));
        adapter.bindViewHolder(holder, 1);
        assertTrue(Screens.shows(holder.itemView, "双色球"));
        // Article 0 was shown by the first bind; once the empty row is bound into the same view,
        // it must be gone.
        assertFalse(Screens.shows(holder.itemView, "技巧0"));
    }
}

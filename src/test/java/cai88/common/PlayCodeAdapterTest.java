/*
 * Checks that PlayCodeAdapter resets a recycled kuai3 row for the play code now bound to it. One
 * row view is created for slhtx and then rebound to ebth and to sbth, and after each rebind the
 * dice and operator views are read.
 */
package cai88.common;

import android.view.View;
import android.widget.TextView;

import cai88.entities.PlayCodeItem;

import com.app.qqzb.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PlayCodeAdapterTest {

    @Test
    public void aKuai3RowReboundToAnotherCodeShowsOnlyThatCodesDice() {
        ArrayList<PlayCodeItem> items = new ArrayList<>();
        for (String code : new String[]{"slhtx", "ebth", "sbth"}) {
            PlayCodeItem item = new PlayCodeItem();
            item.playCode = code;
            items.add(item);
        }
        PlayCodeAdapter adapter = new PlayCodeAdapter(RuntimeEnvironment.getApplication(), items, "kuai3", true);
        // Passing row back as convertView makes the adapter reuse that view instead of inflating a
        // new one.
        View row = adapter.getView(0, null, null);
        // Bound to ebth, the row shows dice1 and hides operator1Tv.
        adapter.getView(1, row, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.dice1).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.operator1Tv).getVisibility());
        // Rebound to sbth, the row shows dice2 and operator1Tv displays "+".
        adapter.getView(2, row, null);
        assertEquals(View.VISIBLE, row.findViewById(R.id.dice2).getVisibility());
        assertEquals("+", ((TextView) row.findViewById(R.id.operator1Tv)).getText().toString());
    }
}

/*
 * Builds a tab strip inside a RadioGroup: the constructor clears the group, adds one styled
 * RadioButton per title in order and then listens for checks. check selects a tab by position, and
 * onCheckedChanged turns the checked id back into a position for the listener.
 */
package cn.pririrex.www.adapters;

import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.app.qqzb.R;

/** Fills a RadioGroup with one tab per title and reports the checked tab with its index. */
public class SubscriptTabsAdapter implements RadioGroup.OnCheckedChangeListener {
    private final RadioGroup group;
    private final TabSelectListener listener;

    public interface TabSelectListener {
        void onTabSelected(RadioGroup group, int checkedId, int index);
    }

    public SubscriptTabsAdapter(RadioGroup group, String[] titles, TabSelectListener listener) {
        this.group = group;
        this.listener = listener;
        group.removeAllViews();
        for (String title : titles) {
            RadioButton tab = new RadioButton(group.getContext());
            // generateViewId gives each tab its own id, which RadioGroup needs to tell its buttons
            // apart.
            tab.setId(android.view.View.generateViewId());
            tab.setText(title);
            tab.setButtonDrawable(null);
            tab.setGravity(Gravity.CENTER);
            tab.setBackgroundResource(R.drawable.selector_trend_tab);
            tab.setPadding(24, 12, 24, 12);
            group.addView(tab);
        }
        group.setOnCheckedChangeListener(this);
    }

    public void check(int index) {
        // index must be from 0 to the title count minus 1; outside that range getChildAt returns
        // null and getId throws.
        group.check(group.getChildAt(index).getId());
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        listener.onTabSelected(radioGroup, checkedId, radioGroup.indexOfChild(radioGroup.findViewById(checkedId)));
    }
}

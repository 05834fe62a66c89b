/*
 * Configures SlidingTabLayout with a white background, equal-width tabs and a theme-red indicator.
 * After the tabs are built, it gives every TextView tab a colour list: theme red when selected,
 * black otherwise.
 */
package cn.pririrex.www.views.indicators;

import android.content.Context;
import android.content.res.ColorStateList;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.pririrex.www.views.SlidingTabLayout;

import com.app.qqzb.R;

/** Evenly spread tabs on white; the selected tab's text and bar are red. */
public class RedFgWhiteBgIndicator extends SlidingTabLayout {
    /**
     * Read only in setViewPager, so it must be set before that call.
     */
    private boolean customView;

    public RedFgWhiteBgIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(getResources().getColor(R.color.White));
        setDistributeEvenly(true);
        setSelectedIndicatorColors(getResources().getColor(R.color.NewRedTheme));
    }

    public void setCustomView(boolean customView) {
        this.customView = customView;
    }

    @Override
    public void setViewPager(ViewPager pager) {
        if (customView) {
            // The custom tab layout's text view is found by android.R.id.text1.
            setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        }
        super.setViewPager(pager);
        // State lists take the first matching entry: a selected tab matches the first row, and the
        // empty state set matches every other tab.
        ColorStateList colors = new ColorStateList(new int[][]{{android.R.attr.state_selected}, {}},
                new int[]{getResources().getColor(R.color.NewRedTheme), getResources().getColor(R.color.textBlack)});
        for (int i = 0; i < getTabStrip().getChildCount(); i++) {
            // Only tabs whose root view is a TextView are recoloured; a custom layout with another
            // root keeps its own colours.
            if (getTabStrip().getChildAt(i) instanceof TextView) {
                ((TextView) getTabStrip().getChildAt(i)).setTextColor(colors);
            }
        }
    }
}

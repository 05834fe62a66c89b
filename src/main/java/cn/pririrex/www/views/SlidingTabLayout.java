/*
 * Puts the pager's page titles in a horizontally scrolling strip of tabs and keeps them in step
 * with the pager. setViewPager builds one tab per page and registers a page-change listener. That
 * listener passes position and offset to TabStrip, which draws the indicator between two tabs. It
 * also scrolls the strip so the moving tab stays centred and marks the selected tab. Options such
 * as a custom tab layout or even distribution take effect only when set before setViewPager.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/** Tabs for a ViewPager's pages, with a coloured bar under the selected tab that follows the scroll. */
public class SlidingTabLayout extends HorizontalScrollView {
    private final TabStrip tabStrip;
    private ViewPager viewPager;
    /**
     * 0 means no custom layout, and a plain centred TextView is built for each tab.
     */
    private int tabViewLayoutId;
    private int tabViewTextViewId;
    private boolean distributeEvenly;

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // Stretches the strip to at least the view's width, which the even-distribution weights
        // need when the tabs are narrower than the screen.
        setFillViewport(true);
        tabStrip = new TabStrip(context);
        addView(tabStrip, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setCustomTabView(int layoutResId, int textViewId) {
        tabViewLayoutId = layoutResId;
        tabViewTextViewId = textViewId;
    }

    public void setDistributeEvenly(boolean distributeEvenly) {
        this.distributeEvenly = distributeEvenly;
    }

    public void setSelectedIndicatorColors(int... colors) {
        // Only the first colour is used; calling this with no colours throws.
        tabStrip.paint.setColor(colors[0]);
        tabStrip.invalidate();
    }

    public LinearLayout getTabStrip() {
        return tabStrip;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Tabs from an earlier pager are removed; the tab count is read only here, so later
        // adapter changes need another call.
        tabStrip.removeAllViews();
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float offset, int offsetPixels) {
                // The strip needs both values to place the indicator between this tab and the
                // next.
                tabStrip.position = position;
                tabStrip.offset = offset;
                tabStrip.invalidate();
                View tab = tabStrip.getChildAt(position);
                if (tab != null) {
                    // The target centres the point part-way across the current tab. Example: a tab
                    // at left 200 and width 100, offset 0.5, view width 400 give 200 + 50 - 200 +
                    // 50 = 100.
                    smoothScrollTo(tab.getLeft() + (int) (offset * tab.getWidth()) - getWidth() / 2 + tab.getWidth() / 2, 0);
                }
            }

            @Override
            public void onPageSelected(int position) {
                // Selection moves the selected state, which state-based colours, such as the
                // subclass's text colours, respond to.
                updateSelection(position);
            }
        });
        // The pager must already have an adapter; each page gets one tab titled with getPageTitle.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            View tab;
            TextView title;
            if (tabViewLayoutId != 0) {
                tab = LayoutInflater.from(getContext()).inflate(tabViewLayoutId, tabStrip, false);
                // A custom layout must contain a TextView with the given id, or setText throws.
                title = tab.findViewById(tabViewTextViewId);
            } else {
                title = new TextView(getContext());
                title.setGravity(Gravity.CENTER);
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                // 16 dp of horizontal padding, converted to pixels.
                int padding = (int) (16 * getResources().getDisplayMetrics().density);
                title.setPadding(padding, 0, padding, 0);
                tab = title;
            }
            title.setText(pager.getAdapter().getPageTitle(i));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
            if (distributeEvenly) {
                // Zero width with weight 1 gives every tab an equal share of the strip.
                lp.width = 0;
                lp.weight = 1;
            }
            // A copy of the loop index is captured so each tab selects its own page.
            final int index = i;
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            tabStrip.addView(tab, lp);
        }
        // Marks the pager's current page at once, since onPageSelected fires only on later
        // changes.
        updateSelection(pager.getCurrentItem());
    }

    private void updateSelection(int position) {
        for (int i = 0; i < tabStrip.getChildCount(); i++) {
            tabStrip.getChildAt(i).setSelected(i == position);
        }
    }

    private static class TabStrip extends LinearLayout {
        final Paint paint = new Paint();
        int position;
        float offset;

        TabStrip(Context context) {
            super(context);
            // LinearLayout skips onDraw by default; without this the indicator would never be
            // drawn.
            setWillNotDraw(false);
            paint.setColor(0xffe03e3f);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            View tab = getChildAt(position);
            if (tab == null) {
                return;
            }
            float left = tab.getLeft();
            float right = tab.getRight();
            View next = getChildAt(position + 1);
            // While scrolling, both edges move toward the next tab by the offset fraction.
            // Example: offset 0.25 moves the bar a quarter of the way.
            if (next != null && offset > 0) {
                left += offset * (next.getLeft() - left);
                right += offset * (next.getRight() - right);
            }
            // The indicator is a bar 3 dp tall along the strip's bottom edge.
            canvas.drawRect(left, getHeight() - 3 * getResources().getDisplayMetrics().density, right, getHeight(), paint);
        }
    }
}

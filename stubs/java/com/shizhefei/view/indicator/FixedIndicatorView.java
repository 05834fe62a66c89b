// Stands in for shizhefei ViewPagerIndicator's FixedIndicatorView: equal-width tabs with a bar under the current one.
package com.shizhefei.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

public class FixedIndicatorView extends LinearLayout {
    private ColorBar scrollBar;
    private OnTransitionTextListener transitionListener;
    private int currentItem;
    private float scrollOffset;

    public FixedIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
    }

    public void setScrollBar(ColorBar scrollBar) {
        this.scrollBar = scrollBar;
        invalidate();
    }

    public void setOnTransitionListener(OnTransitionTextListener listener) {
        transitionListener = listener;
        select(currentItem);
    }

    void addTab(View tab, final Runnable onClick) {
        addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClick.run();
            }
        });
    }

    void select(int position) {
        currentItem = position;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == position);
            if (transitionListener != null) transitionListener.onTransition(getChildAt(i), i == position);
        }
        invalidate();
    }

    /**
     * Moves only the bar; the library's indicator also blends the tabs' text size and colour by
     * the offset through its transition listener.
     */
    void onPageScrolled(int position, float offset) {
        currentItem = position;
        scrollOffset = offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (scrollBar == null || currentItem >= getChildCount()) return;
        View tab = getChildAt(currentItem);
        View next = getChildAt(currentItem + 1);
        float left = tab.getLeft() + (next != null ? (next.getLeft() - tab.getLeft()) * scrollOffset : 0);
        canvas.drawRect(left, getHeight() - scrollBar.height, left + tab.getWidth(), getHeight(), scrollBar.paint);
    }
}

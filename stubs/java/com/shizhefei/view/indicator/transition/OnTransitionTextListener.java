// Stands in for shizhefei ViewPagerIndicator's transition.OnTransitionTextListener: text size and colour of selected and other tabs.
package com.shizhefei.view.indicator.transition;

import android.view.View;
import android.widget.TextView;

public class OnTransitionTextListener {
    private final float selectSize, unSelectSize;
    private final int selectColor, unSelectColor;

    public OnTransitionTextListener(float selectSize, float unSelectSize, int selectColor, int unSelectColor) {
        this.selectSize = selectSize;
        this.unSelectSize = unSelectSize;
        this.selectColor = selectColor;
        this.unSelectColor = unSelectColor;
    }

    /**
     * Switches outright; the library's listener blends size and colour by the scroll fraction.
     */
    public void onTransition(View tab, boolean selected) {
        if (tab instanceof TextView) {
            ((TextView) tab).setTextSize(selected ? selectSize : unSelectSize);
            ((TextView) tab).setTextColor(selected ? selectColor : unSelectColor);
        }
    }
}

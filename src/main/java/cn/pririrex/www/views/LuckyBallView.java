/*
 * Draws one number as a single blue ball by reusing RedBallView's layout and drawing.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.util.AttributeSet;

import java.util.Collections;

public class LuckyBallView extends RedBallView {

    public LuckyBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLuckyBlue(String number, boolean first) {
        setNumbers(Collections.singletonList(number), null, first);
        // Set after setNumbers, which resets blueCount to 0 for a null game; with one number and a
        // count of 1, index 0 falls in the blue range.
        blueCount = 1;
    }
}

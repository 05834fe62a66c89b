// Stands in for shizhefei ViewPagerIndicator's slidebar.ColorBar: a solid bar under the selected tab.
package com.shizhefei.view.indicator.slidebar;

import android.content.Context;
import android.graphics.Paint;

public class ColorBar {
    public final Paint paint = new Paint();
    public final int height;

    public ColorBar(Context context, int color, int height) {
        paint.setColor(color);
        this.height = height;
    }
}

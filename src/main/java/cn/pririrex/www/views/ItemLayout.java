/*
 * RelativeLayout that paints a one-pixel divider along its bottom edge, from the left padding to
 * the right edge.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.app.qqzb.R;

public class ItemLayout extends RelativeLayout {
    private final Paint divider = new Paint();

    public ItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        divider.setColor(getResources().getColor(R.color.newDivider6));
        setWillNotDraw(false);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children draw first, so the divider lies on top of them.
        super.dispatchDraw(canvas);
        canvas.drawRect(getPaddingLeft(), getHeight() - 1, getWidth(), getHeight(), divider);
    }
}

/*
 * Draws the same row as RedBallView, but with square cells instead of circles.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import java.util.List;

/** The football pool results (3/1/0 per match) as a row of square cells. */
public class SFCResultView extends RedBallView {

    public SFCResultView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNumbers(List<String> numbers, boolean first) {
        // A null game gives a blue count of 0, so every cell is red.
        setNumbers(numbers, null, first);
    }

    @Override
    protected void drawItem(Canvas canvas, String text, int color, float cx, float cy, float r) {
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        // The square's half side is the ball radius, so cells keep the circles' spacing and
        // centres.
        canvas.drawRect(cx - r, cy - r, cx + r, cy + r, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(filled ? Color.WHITE : color);
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

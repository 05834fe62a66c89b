/*
 * Draws a countdown in milliseconds as a ring: a grey full circle, a blue arc from the top for
 * progress over max, and the whole seconds left in the centre.
 */
package cn.pririrex.www.functions.live_competition;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** A countdown ring: the arc fills with progress, the centre shows the seconds left. Safe to update from any thread. */
public class CircleProgressBar extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private volatile int progress;
    /**
     * Ten seconds, given the milliseconds onDraw assumes.
     */
    private int max = 10000;

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
    }

    public void setMax(int max) {
        this.max = max;
        postInvalidate();
    }

    public void setProgress(int progress) {
        this.progress = progress;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float stroke = 4 * getResources().getDisplayMetrics().density;
        float size = Math.min(getWidth(), getHeight());
        // The half-stroke inset keeps the stroke inside the view, and the offset centres the
        // square ring.
        oval.set(stroke / 2, stroke / 2, size - stroke / 2, size - stroke / 2);
        oval.offset((getWidth() - size) / 2, (getHeight() - size) / 2);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(0xffe5e5e5);
        canvas.drawArc(oval, 0, 360, false, paint);
        paint.setColor(0xff3a7be0);
        // With max 10000 and progress 2500 this is a 90 degree arc, and the centre shows 8 because
        // 7500 ms rounds up. Past max, the arc stays full and the number shows 0.
        canvas.drawArc(oval, -90, 360f * Math.min(progress, max) / max, false, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setTextSize(size * 0.4f);
        int seconds = (int) Math.ceil(Math.max(0, max - progress) / 1000.0);
        canvas.drawText(String.valueOf(seconds), oval.centerX(), oval.centerY() - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

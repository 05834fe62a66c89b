/*
 * Draws a round check box without the platform button: one of two drawables, picked by checked
 * state and clipped to a circle, then a stroked ring, then the text, white when checked and dark
 * grey otherwise.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.widget.CheckBox;

public class BallCheckBox extends CheckBox {
    private final Drawable uncheckedBg;
    private final Drawable checkedBg;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path clip = new Path();

    public BallCheckBox(Context context, Drawable uncheckedBg, Drawable checkedBg) {
        super(context);
        this.uncheckedBg = uncheckedBg;
        this.checkedBg = checkedBg;
        setButtonDrawable(null);
        setPadding(0, 0, 0, 0);
        // The first matching state set wins, so the empty fallback set must come last.
        setTextColor(new ColorStateList(new int[][]{{android.R.attr.state_checked}, {}},
                new int[]{Color.WHITE, Color.DKGRAY}));
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setBorder(int color, float width) {
        borderPaint.setColor(color);
        borderPaint.setStrokeWidth(width * getResources().getDisplayMetrics().density);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is measured with the width spec, so an exact width gives an equal height.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The radius loses the whole stroke width, e.g. a 100 px wide view with a 4 px stroke
        // gives 46, keeping the ring inside the view.
        float r = Math.min(getWidth(), getHeight()) / 2f - borderPaint.getStrokeWidth();
        clip.reset();
        clip.addCircle(getWidth() / 2f, getHeight() / 2f, r, Path.Direction.CW);
        canvas.save();
        canvas.clipPath(clip);
        Drawable bg = isChecked() ? checkedBg : uncheckedBg;
        bg.setBounds(0, 0, getWidth(), getHeight());
        bg.draw(canvas);
        canvas.restore();
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, borderPaint);
        super.onDraw(canvas);
    }
}

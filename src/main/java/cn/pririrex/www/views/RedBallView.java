/*
 * Lays out a row of numbered balls with equal spacing, shrinking the spacing when the view is
 * narrower than the natural width. setNumbers stores the list, derives how many trailing numbers
 * are blue from the game code, and triggers a new measure and draw. onDraw places each item and
 * colours it; drawItem paints one ball and is overridden by subclasses that draw other shapes.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/** A row of lottery balls: red, then blue for the game's blue numbers; the newest draw is filled. */
public class RedBallView extends View {
    protected static final int RED = 0xffe03e3f;
    protected static final int BLUE = 0xff3a7be0;
    protected final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected List<String> numbers = new ArrayList<>();
    /**
     * Count of trailing numbers drawn blue; the rest are red.
     */
    protected int blueCount;
    /**
     * true fills each shape and draws white text; false draws an outline with text in the same
     * colour.
     */
    protected boolean filled;
    /**
     * Ball diameter in pixels: 26 dp scaled by screen density.
     */
    protected final float size;

    public RedBallView(Context context, AttributeSet attrs) {
        super(context, attrs);
        size = 26 * getResources().getDisplayMetrics().density;
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(size * 0.5f);
    }

    public void setNumbers(List<String> numbers, String game, boolean first) {
        // A null list becomes empty, so measuring and drawing never see null.
        this.numbers = numbers != null ? numbers : new ArrayList<String>();
        // "dlt" gives 2 blue numbers, "ssq" and "qlc" give 1, and any other code or null gives
        // none.
        blueCount = "dlt".equals(game) ? 2 : "ssq".equals(game) || "qlc".equals(game) ? 1 : 0;
        filled = first;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Without a width limit the row takes 1.2 diameters per number. Example: 7 numbers at
        // density 2 give a size of 52 and a width of (int)436.8 = 436.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                ? (int) (numbers.size() * size * 1.2f) : MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, (int) size + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Spacing is 1.2 diameters, or less when the view is narrower. Example: width 300, 7
        // numbers, size 52 give min(62.4, 42.86) = 42.86, and a radius of min(52, 42.86)/2 - 1 ≈
        // 20.4.
        float step = numbers.isEmpty() ? 0 : Math.min(size * 1.2f, (float) getWidth() / numbers.size());
        float cy = getPaddingTop() + size / 2;
        for (int i = 0; i < numbers.size(); i++) {
            // Index i is red when i < size - blueCount. Example: 7 numbers with blueCount 1 give
            // indexes 0–5 red and 6 blue; with fewer numbers than blueCount, every item is blue.
            drawItem(canvas, numbers.get(i), i < numbers.size() - blueCount ? RED : BLUE, step * i + step / 2, cy, Math.min(size, step) / 2 - 1);
        }
    }

    protected void drawItem(Canvas canvas, String text, int color, float cx, float cy, float r) {
        paint.setColor(color);
        paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
        canvas.drawCircle(cx, cy, r, paint);
        // The style is switched back to fill so the text is solid even when the shape was drawn as
        // an outline.
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(filled ? Color.WHITE : color);
        // Shifting the baseline by half of (descent + ascent) centres the glyphs vertically on cy.
        canvas.drawText(text, cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
    }
}

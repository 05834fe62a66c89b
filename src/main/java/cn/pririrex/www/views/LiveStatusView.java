/*
 * Draws a one-dp cross at the view's centre, then one two-dp-wide bar per event at the x of its
 * minute. Bars go above the axis for home events and below for guest ones, with colour and length
 * set by event type. setLiveFootBallStatusInfo stores the data and invalidates, and null data or a
 * null list leaves only the axes.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.pririrex.www.entities.LiveFootBallStatusInfo;

/** A football match timeline: home events above the axis, guest events below, by minute. */
public class LiveStatusView extends View {
    public static final int MAX_MINUTES = 90;
    public static final int MINUTE_OFFSET = 5;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LiveFootBallStatusInfo info;

    public LiveStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setLiveFootBallStatusInfo(LiveFootBallStatusInfo info) {
        this.info = info;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float mid = getHeight() / 2f;
        float unit = getResources().getDisplayMetrics().density;
        paint.setColor(0xffcccccc);
        canvas.drawRect(0, mid - unit / 2, getWidth(), mid + unit / 2, paint);
        // The vertical line at half width marks minute 45 of the 90-minute scale.
        canvas.drawRect(getWidth() / 2f - unit / 2, 0, getWidth() / 2f + unit / 2, getHeight(), paint);
        if (info == null || info.getList() == null) {
            return;
        }
        for (LiveFootBallStatusInfo.ListBean event : info.getList()) {
            // E.g. at width 900, minute 30 gives x 300, and minute 95 is clamped to 90, giving x
            // 900 with half the bar past the edge.
            float x = Math.min(event.getTime(), MAX_MINUTES) * getWidth() / (float) MAX_MINUTES;
            float length;
            // Lengths are fractions of half the height, and unlisted types get grey at 30%.
            switch (event.getType()) {
                case 9:
                    paint.setColor(0xff3a7be0);
                    length = mid * 0.6f;
                    break;
                case 11:
                    paint.setColor(0xfff5c400);
                    length = mid * 0.8f;
                    break;
                case 12:
                    paint.setColor(0xffe03e3f);
                    length = mid * 0.8f;
                    break;
                case 15:
                    paint.setColor(0xff8fd18f);
                    length = mid * 0.4f;
                    break;
                default:
                    paint.setColor(0xff999999);
                    length = mid * 0.3f;
            }
            if (event.isHome()) {
                canvas.drawRect(x - unit, mid - length, x + unit, mid, paint);
            } else {
                canvas.drawRect(x - unit, mid, x + unit, mid + length, paint);
            }
        }
    }
}

/*
 * Checks under Robolectric that a BallCheckBox made with an off and an on drawable draws only the
 * off one until it is clicked, then only the on one, with white text.
 */
package cn.pririrex.www.views;

import static org.junit.Assert.assertEquals;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BallCheckBoxTest {
    /**
     * A ColorDrawable that counts its draw calls, so the test sees which drawable was painted.
     */
    private static class Drawn extends ColorDrawable {
        int times;

        Drawn(int color) {
            super(color);
        }

        @Override
        public void draw(Canvas canvas) {
            times++;
            super.draw(canvas);
        }
    }

    @Test
    public void aTappedBallDrawsTheCheckedBackgroundWithWhiteText() {
        Drawn off = new Drawn(Color.LTGRAY);
        Drawn on = new Drawn(Color.RED);
        BallCheckBox ball = new BallCheckBox(RuntimeEnvironment.getApplication(), off, on);
        ball.layout(0, 0, 60, 60);
        Canvas canvas = new Canvas(Bitmap.createBitmap(60, 60, Bitmap.Config.ARGB_8888));
        ball.draw(canvas);
        assertEquals(1, off.times);
        assertEquals(0, on.times);
        ball.performClick();
        ball.draw(canvas);
        // Still 1: after the click, the second draw skips the off drawable.
        assertEquals(1, off.times);
        assertEquals(1, on.times);
        assertEquals(Color.WHITE, ball.getCurrentTextColor());
    }
}

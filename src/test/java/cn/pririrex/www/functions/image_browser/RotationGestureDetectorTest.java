/*
 * Tests the two-finger rotation detector by feeding it hand-built MotionEvents and recording each
 * callback's angle and focus point. One test checks the turn reported between a pointer-down and a
 * move, together with a focus point at the midpoint of the fingers. The other checks that a small
 * move flipping the finger line across the vertical reports nothing, while a later large move
 * reports once.
 */
package cn.pririrex.www.functions.image_browser;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RotationGestureDetectorTest {
    /**
     * Each callback is stored as {angle, focusX, focusY}, so the tests can count reports and read
     * their values.
     */
    private final List<float[]> rotations = new ArrayList<>();
    private final RotationGestureDetector detector = new RotationGestureDetector(
            (angle, focusX, focusY) -> rotations.add(new float[]{angle, focusX, focusY}));

    /**
     * Builds a two-pointer event with pointer ids 0 and 1 at the given positions, zero down and
     * event times, no meta or button state, and precision 1.
     */
    private static MotionEvent twoFingers(int action, float x0, float y0, float x1, float y1) {
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        float[][] xy = {{x0, y0}, {x1, y1}};
        for (int i = 0; i < 2; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[i][0];
            coords[i].y = xy[i][1];
        }
        return MotionEvent.obtain(0, 0, action, 2, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void reportsTheTurnBetweenTwoMovesAroundTheirMidpoint() {
        // The line from (0,0) to (100,0) is horizontal. Moving the second finger to (100,100)
        // tilts it to 45 degrees, and the midpoint becomes (50,50), which is the expected angle
        // and focus.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 0, 0, 100, 0));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 0, 100, 100));
        assertEquals(1, rotations.size());
        assertEquals(45f, rotations.get(0)[0], 0.01f);
        assertEquals(50f, rotations.get(0)[1], 0.01f);
        assertEquals(50f, rotations.get(0)[2], 0.01f);
    }

    @Test
    public void dropsAJumpAcrossTheVerticalAsNoise() {
        // The line from (0,0) to (1,100) sits just right of vertical, and the move to (-1,100)
        // tips it just left of vertical. The test expects no report for this move.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_POINTER_DOWN, 0, 0, 1, 100));
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 0, -1, 100));
        assertEquals(0, rotations.size());
        // A wider move to (-100,100) after the dropped one is reported, so the detector is still
        // tracking.
        detector.onTouchEvent(twoFingers(MotionEvent.ACTION_MOVE, 0, 0, -100, 100));
        assertEquals(1, rotations.size());
    }
}

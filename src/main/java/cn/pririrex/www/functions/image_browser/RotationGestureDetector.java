/*
 * Turns two-finger movement into rotation steps by tracking the angle of the line through the
 * first two pointers across events. Pointer down and up events carrying exactly two pointers reset
 * the reference angle, then each move with more than one pointer is compared against the previous
 * one, and changes within MAX_ANGLE go to the RotationListener with the pointers' midpoint.
 */
package cn.pririrex.www.functions.image_browser;

import android.view.MotionEvent;

public class RotationGestureDetector{
    /**
     * Wraps are dropped as well: crossing the vertical, atan jumps from about 89° to about -89°, a
     * delta near -178°.
     */
    private static final int MAX_ANGLE =120;

    private float firstX,firstY,secondX,secondY;
    private float currentSlope;
    private float previousSlope;
    private RotationListener listener;

    public RotationGestureDetector(RotationListener listener) {
        this.listener = listener;
    }

    public void onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_POINTER_DOWN:
                if(ev.getPointerCount()==2) {
                    previousSlope = computeSlope(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1) {
                    currentSlope = computeSlope(ev);
                    double deltaAngle = Math.toDegrees(Math.atan(currentSlope))
                            - Math.toDegrees(Math.atan(previousSlope));
                    // Larger jumps are ignored as noise
                    if (Math.abs(deltaAngle)<=MAX_ANGLE) {
                        listener.onRotate((float) deltaAngle, (firstX+secondX)/2, (firstY+secondY)/2);
                    }
                    previousSlope = currentSlope;
                }
                break;
        }
    }

    // Slope of the line through the first two pointers
    private float computeSlope(MotionEvent ev) {
        firstX = ev.getX(0);
        firstY = ev.getY(0);
        secondX = ev.getX(1);
        secondY = ev.getY(1);
        // Equal x values give a float infinity, which atan maps to 90°.
        return (secondY - firstY) / (secondX - firstX);
    }
}

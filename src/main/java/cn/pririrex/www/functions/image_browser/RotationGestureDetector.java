package cn.pririrex.www.functions.image_browser;

import android.view.MotionEvent;

public class RotationGestureDetector{
    private static final int MAX_ANGLE =120;

    private float fX,fY,sX,sY;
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
                    // Re-baseline when a pointer comes or goes, so the next move is measured from
                    // the current pair.
                    previousSlope = computeSlope(ev);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (ev.getPointerCount() > 1) {
                    currentSlope = computeSlope(ev);
                    // atan maps slopes to -90..90 degrees, so a line passing vertical wraps. For
                    // example, 89 to -89 gives a -178 jump, which MAX_ANGLE drops.
                    double deltaAngle = Math.toDegrees(Math.atan(currentSlope))
                            - Math.toDegrees(Math.atan(previousSlope));
                    // Larger jumps are ignored as noise
                    if (Math.abs(deltaAngle)<=MAX_ANGLE) {
                        listener.onRotate((float) deltaAngle, (fX+sX)/2, (fY+sY)/2);
                    }
                    previousSlope = currentSlope;
                }
                break;
        }
    }

    // Slope of the line through the first two pointers
    private float computeSlope(MotionEvent ev) {
        fX = ev.getX(0);
        fY = ev.getY(0);
        sX = ev.getX(1);
        sY = ev.getY(1);
        // Equal x values give ±Infinity, which atan turns into ±90 degrees.
        return (sY - fY) / (sX - fX);
    }
}

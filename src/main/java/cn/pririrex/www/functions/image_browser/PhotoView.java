/*
 * Draws the picture through one matrix built from two. baseMatrix fits the drawable centred in the
 * view, and userMatrix collects pinches, pans, double taps and rotations. Nothing reacts until
 * enable switches to matrix scaling, builds the detectors and fits the picture. Each gesture
 * change ends in apply, and a new drawable or view size discards the user's changes and fits
 * again.
 */
package cn.pririrex.www.functions.image_browser;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/** An ImageView that, once enabled, zooms (pinch, double tap), pans and rotates its picture. */
public class PhotoView extends ImageView implements RotationListener {
    private static final float MAX_SCALE = 4f;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix userMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private final RectF rect = new RectF();
    private boolean enabled;
    /**
     * Product of the zoom factors applied so far, where 1 means fitted. Rotation and panning leave
     * it alone.
     */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private RotationGestureDetector rotationDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void enable() {
        enabled = true;
        setScaleType(ScaleType.MATRIX);
        rotationDetector = new RotationGestureDetector(this);
        scaleDetector = new ScaleGestureDetector(getContext(), new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The factor is clamped so scale stays between 0.5 and 4. At scale 3 a detector
                // factor of 2 becomes 4/3, landing on 4. At scale 0.6 a factor of 0.5 becomes
                // 0.5/0.6, landing on 0.5.
                float factor = Math.max(0.5f / scale, Math.min(detector.getScaleFactor(), MAX_SCALE / scale));
                scale *= factor;
                userMatrix.postScale(factor, factor, detector.getFocusX(), detector.getFocusY());
                apply();
                return true;
            }
        });
        gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                userMatrix.postTranslate(-dx, -dy);
                apply();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed past 1.01, a double tap multiplies by 1/scale, bringing the zoom
                // back to 1 about the tap point; otherwise it zooms 2.5 times.
                float factor = scale > 1.01f ? 1f / scale : 2.5f;
                scale *= factor;
                userMatrix.postScale(factor, factor, e.getX(), e.getY());
                apply();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                return performClick();
            }
        });
        resetMatrix();
    }

    @Override
    public void onRotate(float deltaAngle, float px, float py) {
        userMatrix.postRotate(deltaAngle, px, py);
        apply();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!enabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        rotationDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        if (getParent() != null) {
            // While zoomed in, or with two or more fingers down, the parent may not take the
            // gesture, so a pager lets a drag pan the picture instead of turning the page.
            getParent().requestDisallowInterceptTouchEvent(scale > 1.01f || event.getPointerCount() > 1);
        }
        // Letting go while smaller than fitted snaps back to the fit.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && scale < 1f) {
            resetMatrix();
        }
        return true;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        resetMatrix();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        resetMatrix();
    }

    private void resetMatrix() {
        Drawable drawable = getDrawable();
        // Before enable this does nothing. Zero width means no layout yet, and a drawable without
        // an intrinsic size cannot be fitted.
        if (!enabled || drawable == null || getWidth() == 0 || drawable.getIntrinsicWidth() <= 0) {
            return;
        }
        rect.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        baseMatrix.setRectToRect(rect, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
        userMatrix.reset();
        scale = 1f;
        apply();
    }

    private void apply() {
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(userMatrix);
        setImageMatrix(drawMatrix);
    }
}

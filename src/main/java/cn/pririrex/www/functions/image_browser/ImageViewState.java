/*
 * Holds a snapshot of an image view's geometry: four rectangles, a pivot point, two scales and the
 * scale type, kept in package-visible fields.
 */
package cn.pririrex.www.functions.image_browser;

import android.graphics.PointF;
import android.graphics.RectF;
import android.widget.ImageView;

public class ImageViewState {
    RectF originalRect = new RectF();
    RectF displayRect = new RectF();
    RectF visibleRect = new RectF();
    RectF clipRect = new RectF();
    PointF pivot = new PointF();
    float initialScale;
    float baseScale;
    ImageView.ScaleType scaleType;

    /**
     * Copies values in with set rather than keeping the caller's objects, so later changes to
     * those RectF and PointF instances leave this snapshot unchanged.
     */
    public ImageViewState(RectF originalRect, RectF displayRect, RectF visibleRect, RectF clipRect, PointF pivot, float initialScale, float baseScale, ImageView.ScaleType scaleType) {
        this.originalRect.set(originalRect);
        this.displayRect.set(displayRect);
        this.visibleRect.set(visibleRect);
        this.initialScale = initialScale;
        this.scaleType = scaleType;
        this.baseScale = baseScale;
        this.clipRect.set(clipRect);
        this.pivot.set(pivot);
    }
}

/*
 * Loading overlay that stacks a centred, wrap-content spinner over whatever it covers.
 */
package cai88.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

/** A loading overlay: a spinner centred over the content. */
public class LoadingView extends FrameLayout {

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Clickable, so touches stop at the overlay instead of reaching the views underneath it.
        setClickable(true);
    }
}

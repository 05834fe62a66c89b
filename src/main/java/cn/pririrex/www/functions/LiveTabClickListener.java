/*
 * Live tab click handler, made only through create: it holds the activity and one animation, and
 * on each click calls animateLiveTab with that animation and the clicked view.
 */
package cn.pririrex.www.functions;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;

/**
 * Click listener that passes both the animation and the clicked view to
 * MainActivity.animateLiveTab.
 */
final class LiveTabClickListener implements View.OnClickListener {
    private final MainActivity activity;
    private final AnimationDrawable drawable;

    private LiveTabClickListener(MainActivity activity, AnimationDrawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    public static View.OnClickListener create(MainActivity activity, AnimationDrawable drawable) {
        return new LiveTabClickListener(activity, drawable);
    }

    @Override public void onClick(View view) {
        activity.animateLiveTab(drawable, view);
    }
}

/*
 * Runnable that holds one AnimationDrawable and, when run, hands it to
 * MainActivity.restartAnimation, so a restart can be posted or scheduled for later.
 */
package cn.pririrex.www.functions;

import android.graphics.drawable.AnimationDrawable;

final class AnimationRestartTask implements Runnable {
    private final AnimationDrawable drawable;

    private AnimationRestartTask(AnimationDrawable drawable) {
        this.drawable = drawable;
    }

    public static Runnable create(AnimationDrawable drawable) {
        return new AnimationRestartTask(drawable);
    }

    @Override public void run() {
        MainActivity.restartAnimation(drawable);
    }
}

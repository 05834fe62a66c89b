/*
 * Packages a call that hands one Fragment to CircleActivity.setFragmentCustomView as a Runnable,
 * so the work happens only when run; the private constructor leaves create as the only factory.
 */
package cn.pririrex.www.activities;

import android.support.v4.app.Fragment;


final class CircleFragmentRunnable implements Runnable {
    private final CircleActivity activity;
    private final Fragment fragment;

    private CircleFragmentRunnable(CircleActivity circleActivity, Fragment fragment) {
        this.activity = circleActivity;
        this.fragment = fragment;
    }

    public static Runnable create(CircleActivity circleActivity, Fragment fragment) {
        return new CircleFragmentRunnable(circleActivity, fragment);
    }

    @Override
    public void run() {
        this.activity.setFragmentCustomView(this.fragment);
    }
}

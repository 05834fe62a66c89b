package cn.pririrex.www.activities;

import android.support.v4.app.Fragment;

import java.lang.invoke.LambdaForm$Hidden;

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

    private static Runnable newInstance(CircleActivity circleActivity, Fragment fragment) {
        return new CircleFragmentRunnable(circleActivity, fragment);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        CircleActivity.access$2700(this.activity, this.fragment);
    }
}

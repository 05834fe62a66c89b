/*
 * Click listener bound to one MainActivity that forwards every click, with the clicked view, to
 * that activity's onHomeTabClick method.
 */
package cn.pririrex.www.functions;

import android.view.View;

final class HomeTabClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private HomeTabClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new HomeTabClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.onHomeTabClick(view);
    }
}

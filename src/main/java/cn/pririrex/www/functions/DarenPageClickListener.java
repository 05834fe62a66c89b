/*
 * Click listener bound to one MainActivity that forwards every click, with the clicked view, to
 * that activity's openDarenPage method.
 */
package cn.pririrex.www.functions;

import android.view.View;

final class DarenPageClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private DarenPageClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new DarenPageClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.openDarenPage(view);
    }
}

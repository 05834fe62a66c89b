package cn.pririrex.www.functions;

import android.view.View;

import cn.pririrex.www.utils.ConfirmDialog;

/**
 * Click listener that hands the dialog and view to MainActivity's static feedback handler, so it
 * holds no activity.
 */
final class FirstActionClickListener implements View.OnClickListener {
    private final ConfirmDialog target;

    private FirstActionClickListener(ConfirmDialog target) {
        this.target = target;
    }

    public static View.OnClickListener create(ConfirmDialog target) {
        return new FirstActionClickListener(target);
    }

    @Override public void onClick(View view) {
        MainActivity.onFeedbackClick(target, view);
    }
}

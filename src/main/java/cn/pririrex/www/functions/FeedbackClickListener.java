/*
 * Click listener holding one ConfirmDialog; each click passes that dialog and the clicked view to
 * the static MainActivity.onFeedbackClick, which decides how feedback is handled.
 */
package cn.pririrex.www.functions;

import android.view.View;

import cn.pririrex.www.utils.ConfirmDialog;

final class FeedbackClickListener implements View.OnClickListener {
    private final ConfirmDialog target;

    private FeedbackClickListener(ConfirmDialog target) {
        this.target = target;
    }

    public static View.OnClickListener create(ConfirmDialog target) {
        return new FeedbackClickListener(target);
    }

    @Override public void onClick(View view) {
        MainActivity.onFeedbackClick(target, view);
    }
}

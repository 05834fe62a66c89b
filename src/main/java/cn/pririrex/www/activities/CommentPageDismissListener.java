/*
 * Calls the owning CommentPageActivity's hideSoftInput whenever the PopupWindow it is registered
 * on is dismissed; create is the only factory, since the constructor is private.
 */
package cn.pririrex.www.activities;

import android.widget.PopupWindow;


final class CommentPageDismissListener implements PopupWindow.OnDismissListener {
    private final CommentPageActivity activity;

    private CommentPageDismissListener(CommentPageActivity commentPageActivity) {
        this.activity = commentPageActivity;
    }

    public static PopupWindow.OnDismissListener create(CommentPageActivity commentPageActivity) {
        return new CommentPageDismissListener(commentPageActivity);
    }

    @Override
    public void onDismiss() {
        this.activity.hideSoftInput();
    }
}

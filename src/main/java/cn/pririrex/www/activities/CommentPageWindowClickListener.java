/*
 * Bridges a view click to CommentPageActivity.onLoginClick, passing the PopupWindow captured when
 * create was called along with the clicked view.
 */
package cn.pririrex.www.activities;

import android.view.View;
import android.widget.PopupWindow;


final class CommentPageWindowClickListener implements View.OnClickListener {
    private final CommentPageActivity activity;
    private final PopupWindow popupWindow;

    private CommentPageWindowClickListener(CommentPageActivity commentPageActivity, PopupWindow popupWindow) {
        this.activity = commentPageActivity;
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(CommentPageActivity commentPageActivity, PopupWindow popupWindow) {
        return new CommentPageWindowClickListener(commentPageActivity, popupWindow);
    }

    @Override
    public void onClick(View view) {
        // Both references are fixed at construction, so one listener instance always reports the
        // same popup; a different popup needs a new listener.
        this.activity.onLoginClick(this.popupWindow, view);
    }
}

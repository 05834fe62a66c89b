/*
 * Forwards a click to the static CommentPageActivity.onDialogCloseClick, together with the
 * PopupWindow captured at creation, so the handler receives both the popup and the clicked view.
 */
package cn.pririrex.www.activities;

import android.view.View;
import android.widget.PopupWindow;


final class CommentPagePopupClickListener implements View.OnClickListener {
    private final PopupWindow popupWindow;

    private CommentPagePopupClickListener(PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    public static View.OnClickListener create(PopupWindow popupWindow) {
        return new CommentPagePopupClickListener(popupWindow);
    }

    @Override
    public void onClick(View view) {
        CommentPageActivity.onDialogCloseClick(this.popupWindow, view);
    }
}

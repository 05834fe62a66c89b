/*
 * Routes every touch event on the view it is attached to into
 * CommentPageActivity.onCommentEditTouch.
 */
package cn.pririrex.www.activities;

import android.view.MotionEvent;
import android.view.View;


final class CommentPageTouchListener implements View.OnTouchListener {
    private final CommentPageActivity activity;

    private CommentPageTouchListener(CommentPageActivity commentPageActivity) {
        this.activity = commentPageActivity;
    }

    public static View.OnTouchListener create(CommentPageActivity commentPageActivity) {
        return new CommentPageTouchListener(commentPageActivity);
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // The activity's boolean is returned unchanged; true tells Android the touch was consumed,
        // so the view's default touch handling is skipped.
        return this.activity.onCommentEditTouch(view, motionEvent);
    }
}

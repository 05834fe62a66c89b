/*
 * Routes each touch to onCommentTouch on the activity given to create, along with the MyEdittext
 * captured at creation.
 */
package cn.pririrex.www.functions.image_browser;

import android.view.MotionEvent;
import android.view.View;

import cn.pririrex.www.views.MyEdittext;

final class EditTextTouchListener implements View.OnTouchListener {
    private final NewsAlbumImageBrowserActivity activity;
    private final MyEdittext editText;

    private EditTextTouchListener(NewsAlbumImageBrowserActivity activity, MyEdittext editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public static  View.OnTouchListener create(NewsAlbumImageBrowserActivity activity, MyEdittext editText) {
        return new EditTextTouchListener(activity, editText);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The activity's result is returned as is, so it alone decides whether the touch is
        // consumed.
        return activity.onCommentTouch(editText, v, event);
    }
}

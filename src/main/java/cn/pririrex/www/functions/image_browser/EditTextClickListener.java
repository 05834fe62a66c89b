/*
 * Forwards each click to closeCommentDialog on the activity given to create, passing the
 * MyEdittext captured at creation followed by the clicked view; the edit text is fixed per
 * listener while the clicked view varies.
 */
package cn.pririrex.www.functions.image_browser;

import android.view.View;

import cn.pririrex.www.views.MyEdittext;

final class EditTextClickListener implements View.OnClickListener {
    private final NewsAlbumImageBrowserActivity activity;
    private final MyEdittext editText;

    private EditTextClickListener(NewsAlbumImageBrowserActivity activity, MyEdittext editText) {
        this.activity = activity;
        this.editText = editText;
    }

    public static  View.OnClickListener create(NewsAlbumImageBrowserActivity activity, MyEdittext editText) {
        return new EditTextClickListener(activity, editText);
    }

    @Override
    public void onClick(View v) {
        activity.closeCommentDialog(editText, v);
    }
}

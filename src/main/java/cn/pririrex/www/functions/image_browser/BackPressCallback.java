/*
 * Adapts MyEdittext.EditTextCallback: each back press it reports is forwarded to hideCommentDialog
 * on the NewsAlbumImageBrowserActivity passed to create, the only way to build one.
 */
package cn.pririrex.www.functions.image_browser;

import cn.pririrex.www.views.MyEdittext;

final class BackPressCallback implements MyEdittext.EditTextCallback {
    private final NewsAlbumImageBrowserActivity activity;

    private BackPressCallback(NewsAlbumImageBrowserActivity activity) {
        this.activity = activity;
    }

    public static MyEdittext.EditTextCallback create(NewsAlbumImageBrowserActivity activity) {
        return new BackPressCallback(activity);
    }

    @Override
    public void onBackPressed() {
        activity.hideCommentDialog();
    }
}

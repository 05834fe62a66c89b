/*
 * Forwards each click, with the clicked view, to openLogin on the NewsAlbumImageBrowserActivity
 * passed to create; the private constructor makes create the only way to build one.
 */
package cn.pririrex.www.functions.image_browser;

import android.view.View;

final class LoginClickListener implements View.OnClickListener {
    private final NewsAlbumImageBrowserActivity activity;

    private LoginClickListener(NewsAlbumImageBrowserActivity activity) {
        this.activity = activity;
    }

    public static  View.OnClickListener create(NewsAlbumImageBrowserActivity activity) {
        return new LoginClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.openLogin(v);
    }
}

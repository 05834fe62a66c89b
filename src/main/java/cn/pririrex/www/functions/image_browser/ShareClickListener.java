/*
 * Forwards each click, with the clicked view, to onShareClicked on the
 * NewsAlbumImageBrowserActivity passed to create, which is the only way to construct one.
 */
package cn.pririrex.www.functions.image_browser;

import android.view.View;

final class ShareClickListener implements View.OnClickListener {
    private final NewsAlbumImageBrowserActivity activity;

    private ShareClickListener(NewsAlbumImageBrowserActivity activity) {
        this.activity = activity;
    }

    public static  View.OnClickListener create(NewsAlbumImageBrowserActivity activity) {
        return new ShareClickListener(activity);
    }

    @Override
    public void onClick(View v) {
        activity.onShareClicked(v);
    }
}

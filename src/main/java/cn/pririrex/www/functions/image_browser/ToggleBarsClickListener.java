/*
 * Forwards each click to toggleBars on the ImagePagerAdapter passed to create, handing over the
 * clicked view; unlike the other listeners here it targets the adapter rather than the activity.
 */
package cn.pririrex.www.functions.image_browser;

import android.view.View;

final class ToggleBarsClickListener implements View.OnClickListener {
    private final NewsAlbumImageBrowserActivity.ImagePagerAdapter callback;

    private ToggleBarsClickListener(NewsAlbumImageBrowserActivity.ImagePagerAdapter callback) {
        this.callback = callback;
    }

    public static  View.OnClickListener create(NewsAlbumImageBrowserActivity.ImagePagerAdapter callback) {
        return new ToggleBarsClickListener(callback);
    }

    @Override
    public void onClick(View v) {
        callback.toggleBars(v);
    }
}

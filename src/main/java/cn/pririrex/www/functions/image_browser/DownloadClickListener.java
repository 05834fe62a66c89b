/*
 * Forwards each click to downloadCurrentImage on the activity given to create, passing the
 * ViewPager captured at creation and the clicked view, so every click hands over the same pager.
 */
package cn.pririrex.www.functions.image_browser;

import android.support.v4.view.ViewPager;
import android.view.View;

final class DownloadClickListener implements View.OnClickListener {
    private final NewsAlbumImageBrowserActivity activity;
    private final ViewPager pager;

    private DownloadClickListener(NewsAlbumImageBrowserActivity activity, ViewPager pager) {
        this.activity = activity;
        this.pager = pager;
    }

    public static  View.OnClickListener create(NewsAlbumImageBrowserActivity activity, ViewPager pager) {
        return new DownloadClickListener(activity, pager);
    }

    @Override
    public void onClick(View v) {
        activity.downloadCurrentImage(pager, v);
    }
}

/*
 * Packages a later call to showSaveResult on the activity given to create, with the image bytes
 * and content bean captured at creation, so the call can be passed wherever a Runnable is
 * expected.
 */
package cn.pririrex.www.functions.image_browser;

import cn.pririrex.www.entities.ImageAlbumInfo;

final class SaveResultRunnable implements Runnable {
    private final NewsAlbumImageBrowserActivity owner;
    private final byte[] bytes;
    private final ImageAlbumInfo.ArticleBean.ContentsBean bean;

    private SaveResultRunnable(NewsAlbumImageBrowserActivity owner, byte[] bytes, ImageAlbumInfo.ArticleBean.ContentsBean bean) {
        this.owner = owner;
        this.bytes = bytes;
        this.bean = bean;
    }

    public static Runnable create(NewsAlbumImageBrowserActivity owner, byte[] bytes, ImageAlbumInfo.ArticleBean.ContentsBean bean) {
        return new SaveResultRunnable(owner, bytes, bean);
    }

    @Override
    public void run() {
        owner.showSaveResult(bytes, bean);
    }
}

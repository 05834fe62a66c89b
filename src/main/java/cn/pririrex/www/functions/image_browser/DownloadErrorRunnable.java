/*
 * Wraps the activity's download-error display in a Runnable so other code can run it later; the
 * private constructor leaves create as the only way to build one.
 */
package cn.pririrex.www.functions.image_browser;

/**
 * Only calls owner.showDownloadError when run. It carries no data.
 */
final class DownloadErrorRunnable implements Runnable {
    private final NewsAlbumImageBrowserActivity owner;

    private DownloadErrorRunnable(NewsAlbumImageBrowserActivity owner) {
        this.owner = owner;
    }

    public static Runnable create(NewsAlbumImageBrowserActivity owner) {
        return new DownloadErrorRunnable(owner);
    }

    @Override
    public void run() {
        owner.showDownloadError();
    }
}

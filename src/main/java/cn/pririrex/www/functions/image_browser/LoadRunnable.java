package cn.pririrex.www.functions.image_browser;

/**
 * Only calls owner.showDownloadError when run. It carries no data.
 */
final class LoadRunnable implements Runnable {
    private final NewsAlbumImageBrowserActivity owner;

    private LoadRunnable(NewsAlbumImageBrowserActivity owner) {
        this.owner = owner;
    }

    public static Runnable create(NewsAlbumImageBrowserActivity owner) {
        return new LoadRunnable(owner);
    }

    @Override
    public void run() {
        owner.showDownloadError();
    }
}

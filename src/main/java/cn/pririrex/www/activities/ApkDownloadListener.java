/*
 * Starts an APK download whenever a WebView reports one, building a DownloadHelper from the held
 * context and saving under a timestamped name.
 */
package cn.pririrex.www.activities;

import android.content.Context;
import android.webkit.DownloadListener;

import cn.pririrex.www.utils.DownloadHelper;

class ApkDownloadListener implements DownloadListener {
    private Context context;

    public ApkDownloadListener(Context context) {
        this.context = context;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // The millisecond timestamp gives each download its own file name unless two start in the
        // same millisecond; the other callback arguments are not read.
        new DownloadHelper(this.context, true).download(url, url, "vipc_" + System.currentTimeMillis() + ".apk");
    }
}

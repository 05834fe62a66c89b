/*
 * Queues a file download through the system DownloadManager into the public Downloads folder, then
 * listens for the completion broadcast to check the result. download must run first, because it
 * stores the manager, download ID and path that the status check reads. On success the receiver is
 * unregistered and, if the helper was built for an APK, the saved file is passed to the installer.
 * On failure the receiver is unregistered and a toast is shown.
 */
package cn.pririrex.www.utils;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

public class DownloadHelper {

  private Context context;
  private DownloadManager downloadManager;
  private long downloadId;
  private String downloadPath;
  private boolean installApk;

  public DownloadHelper(Context context, boolean installApk) {
    this.context = context;
    this.installApk = installApk;
  }

  public void download(String fileUrl, String title, String fileName) {
    DownloadManager.Request request = new DownloadManager.Request(Uri.parse(fileUrl));
    request.setAllowedOverRoaming(false);
    request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
    request.setTitle(title);
    request.setVisibleInDownloadsUi(true);
    // Tags the download as an Android package archive only when the file is meant to be installed.
    if (installApk) {
      request.setMimeType("application/vnd.android.package-archive");
    }

    Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS).mkdir();
    request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
    // Rebuilds the path that setDestinationInExternalPublicDir writes to, so the install step can
    // find the file; fileName app.apk gives the Downloads folder path plus /app.apk.
    downloadPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS) + "/" + fileName;
    downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
    downloadId = downloadManager.enqueue(request);
    // The completion broadcast is not limited to this download, so checkDownloadStatus queries by
    // the stored ID rather than trusting the intent.
    context.registerReceiver(downloadReceiver, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));

    ToastUtils.show(context, "正在下载", Toast.LENGTH_LONG);
  }

  private BroadcastReceiver downloadReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      checkDownloadStatus();
    }
  };

  private void checkDownloadStatus() {
    DownloadManager.Query query = new DownloadManager.Query();
    query.setFilterById(downloadId);
    Cursor cur = downloadManager.query(query);
    if (cur.moveToFirst()) {
      int columnIndex = cur.getColumnIndex(DownloadManager.COLUMN_STATUS);
      int status = cur.getInt(columnIndex);

      // Any other status leaves the receiver registered, so a later completion broadcast checks
      // again.
      switch (status) {
        case DownloadManager.STATUS_SUCCESSFUL:
          context.unregisterReceiver(downloadReceiver);
          if (installApk) {
            FileUtils.installApk(context, downloadPath);
          }
          break;
        case DownloadManager.STATUS_FAILED:
          context.unregisterReceiver(downloadReceiver);
          ToastUtils.show(context, "下载失败");
          break;
      }
    }
    cur.close();
  }
}

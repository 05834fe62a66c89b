/*
 * Launches the system package installer for an APK path and writes bitmaps as JPEG files into the
 * app's cache.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import cn.pririrex.www.application.MyApplication;

public class FileUtils {

    public static void installApk(Context context, String path) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
        // Needed because the context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    // Saves the bitmap as <cache>/photos/<name>.jpg.
    public static void saveBitmap(Bitmap bitmap, String name) throws IOException {
        // This lies under getCacheDir, so CacheManager.clearCache removes these files.
        File dir = new File(MyApplication.appContext.getCacheDir(), "photos");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        FileOutputStream out = new FileOutputStream(new File(dir, name + ".jpg"));
        try {
            // Quality is 90 of 100; the finally block closes the stream even if compress throws,
            // and an existing file of that name is overwritten.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
    }
}

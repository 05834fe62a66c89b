/*
 * Looks up a bitmap by source path in a static LRU cache shared by every instance and, on a miss,
 * decodes it on a new thread, trying the thumbnail file first and the source image second. The
 * callback always fires: synchronously on the caller's thread for a hit, or through the
 * main-looper handler for a miss, possibly with a null bitmap.
 */
package cn.pririrex.www.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;

// Decodes album thumbnails off the main thread and keeps them in memory by source path.
public class BitmapCache {
    /**
     * Size is counted in bytes, e.g. a 500x500 ARGB_8888 bitmap costs 1,000,000 of the 8 MiB.
     */
    private static final LruCache<String, Bitmap> cache = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface ImageCallback {
        void imageLoad(ImageView imageView, Bitmap bitmap, Object... params);
    }

    public void displayBitmap(final ImageView imageView, final String thumbPath, final String sourcePath, final ImageCallback callback) {
        Bitmap cached = cache.get(sourcePath);
        if (cached != null) {
            callback.imageLoad(imageView, cached, sourcePath);
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = thumbPath == null ? null : BitmapFactory.decodeFile(thumbPath);
                if (bitmap == null) {
                    try {
                        bitmap = PhotoSelection.decodeBitmap(sourcePath);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // LruCache rejects null values, so failed decodes are not cached and are tried
                // again on the next call.
                if (bitmap != null) {
                    cache.put(sourcePath, bitmap);
                }
                final Bitmap result = bitmap;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.imageLoad(imageView, result, sourcePath);
                    }
                });
            }
        }).start();
    }
}

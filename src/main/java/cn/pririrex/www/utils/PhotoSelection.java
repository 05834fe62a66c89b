/*
 * Keeps selection state in public static lists and flags shared across the process. Decodes an
 * image with a power-of-two sample size that brings both sides down to at most MAX_SIZE pixels.
 */
package cn.pririrex.www.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

// The photos picked for a post: their paths, decoded thumbnails and how far decoding has got.
public class PhotoSelection {
    private static final int MAX_SIZE = 1000;
    public static List<Bitmap> bitmaps = new ArrayList<>();
    public static List<String> imagePaths = new ArrayList<>();
    public static List<String> selectedImages = new ArrayList<>();
    public static int loadIndex = 0;
    public static boolean closeAlbum = false;

    public static Bitmap decodeBitmap(String path) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        // The bounds-only pass leaves outWidth non-positive when the file cannot be read as an
        // image.
        if (options.outWidth <= 0) {
            throw new IOException("cannot decode " + path);
        }
        int sample = 1;
        // E.g. 4000x3000: sample 2 gives 2000, and sample 4 gives 1000x750, which stops the loop.
        while (options.outWidth / sample > MAX_SIZE || options.outHeight / sample > MAX_SIZE) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }
}

/*
 * Sums and deletes the contents of the internal and external cache directories by walking each
 * tree recursively; the single shared instance holds no state.
 */
package cn.pririrex.www.utils;

import android.content.Context;
import android.text.format.Formatter;

import java.io.File;

// The app's internal and external cache folders (Glide's disk cache included).
public class CacheManager {
    private static final CacheManager instance = new CacheManager();

    public static CacheManager getInstance() {
        return instance;
    }

    public String getCacheSize(Context context) {
        // The external cache directory can be null, which size counts as 0.
        return Formatter.formatFileSize(context, size(context.getCacheDir()) + size(context.getExternalCacheDir()));
    }

    public void clearCache(Context context) {
        delete(context.getCacheDir());
        delete(context.getExternalCacheDir());
    }

    private long size(File file) {
        if (file == null) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles is null for a plain file, so leaves add their length, while a directory's own
        // entry adds nothing.
        if (children == null) {
            return file.length();
        }
        long total = 0;
        for (File child : children) {
            total += size(child);
        }
        return total;
    }

    private void delete(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // Children are emptied first so each directory is empty when deleted; the two root
            // directories themselves are kept.
            delete(child);
            child.delete();
        }
    }
}

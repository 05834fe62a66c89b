/*
 * Builds and caches the list of image folders from the device's MediaStore. refresh reads every
 * thumbnail into an image-id-to-path map, then reads every image with its folder name. It groups
 * the images by folder in the order the folders are first seen and rebuilds the shared bucket
 * list. getImageBuckets calls refresh only on request or on first use. init must run before either
 * method, since both queries use the stored ContentResolver.
 */
package cn.pririrex.www.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.pririrex.www.entities.ImageBucket;
import cn.pririrex.www.entities.ImageItemInfo;

// The device's images grouped by folder (bucket), read from MediaStore.
public class AlbumHelper {
    private static final AlbumHelper instance = new AlbumHelper();
    private ContentResolver resolver;
    private final List<ImageBucket> buckets = new ArrayList<>();
    private boolean loaded;

    public static AlbumHelper getInstance() {
        return instance;
    }

    public void init(Context context) {
        resolver = context.getContentResolver();
    }

    public void refresh() {
        Map<String, String> thumbnails = new HashMap<>();
        // Thumbnails are keyed by the id of the image they belong to, so each image below finds
        // its own with one map lookup.
        Cursor cursor = resolver.query(MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA}, null, null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                thumbnails.put(cursor.getString(0), cursor.getString(1));
            }
            cursor.close();
        }
        Map<String, List<ImageItemInfo>> folders = new LinkedHashMap<>();
        // Sorted by DATE_ADDED with no direction, which SQL takes as ascending. Older images
        // therefore come first in each folder, and folders appear in the order of their oldest
        // image.
        cursor = resolver.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME},
                null, null, MediaStore.Images.Media.DATE_ADDED);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                ImageItemInfo item = new ImageItemInfo();
                item.imagePath = cursor.getString(1);
                // Images with no thumbnail row get a null thumbnailPath.
                item.thumbnailPath = thumbnails.get(cursor.getString(0));
                List<ImageItemInfo> images = folders.get(cursor.getString(2));
                if (images == null) {
                    images = new ArrayList<>();
                    folders.put(cursor.getString(2), images);
                }
                images.add(item);
            }
            cursor.close();
        }
        // The same list object is cleared and refilled, so a list returned earlier changes along
        // with it.
        buckets.clear();
        for (Map.Entry<String, List<ImageItemInfo>> folder : folders.entrySet()) {
            buckets.add(new ImageBucket(folder.getKey(), folder.getValue()));
        }
        loaded = true;
    }

    public List<ImageBucket> getImageBuckets(boolean refresh) {
        if (refresh || !loaded) {
            refresh();
        }
        return buckets;
    }
}

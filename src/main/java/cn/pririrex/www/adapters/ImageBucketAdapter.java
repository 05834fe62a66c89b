/*
 * Lists photo album buckets, showing each one's name, image count and a thumbnail of the last
 * image in its list. Thumbnails come from a BitmapCache owned by the adapter. getView tags each
 * image view with the source path, and the shared callback sets a loaded bitmap only if that tag
 * still matches, so a reused row does not get another bucket's picture. getItem returns null, so
 * callers work with positions.
 */
package cn.pririrex.www.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.ImageBucket;
import cn.pririrex.www.utils.BitmapCache;

import com.app.qqzb.R;

import java.util.List;

/**
 * 相册文件夹适配器
 */
public class ImageBucketAdapter extends BaseAdapter {
    final String tag = getClass().getSimpleName();
    /**
     * 显示的图片List
     */
    List<ImageBucket> buckets;

    /**
     * 上下文
     */
    Activity activity;
    /**
     * bitmap缓存
     */
    BitmapCache bitmapCache;


    /**
     * 初始化
     * @param activity
     * @param buckets  图片list
     */

    public ImageBucketAdapter(Activity activity, List<ImageBucket> buckets) {
        this.activity = activity;
        this.buckets = buckets;
        this.bitmapCache = new BitmapCache();
    }

    @Override
    public int getCount() {
        // A null list gives zero rows instead of failing.
        return buckets != null ? buckets.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BucketViewHolder holder;
        if (convertView == null) {
            holder = new BucketViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_bucket, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.isselected);
            holder.nameView = (TextView) convertView.findViewById(R.id.name);
            holder.countView = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(holder);
        } else {
            holder = (BucketViewHolder) convertView.getTag();
        }

        ImageBucket bucket = buckets.get(position);
        holder.countView.setText(bucket.getCount() + "");
        holder.nameView.setText(bucket.getBucketName());
        // The selection mark is hidden for every bucket, reused rows included.
        holder.selectedView.setVisibility(View.GONE);

        // Only the last image in the bucket's list is used for the thumbnail; a null or empty list
        // clears the picture, so a reused row does not keep an old one, and logs the bucket name.
        if (bucket.getImageList() != null && bucket.getImageList().size() > 0) {
            String thumbPath = bucket.getImageList().get(bucket.getImageList().size() - 1).thumbnailPath;
            String sourcePath = bucket.getImageList().get(bucket.getImageList().size() - 1).imagePath;
            // The tag must be set before displayBitmap, because the callback compares it with the
            // path it receives.
            holder.imageView.setTag(sourcePath);
            bitmapCache.displayBitmap(holder.imageView, thumbPath, sourcePath, callback);
        } else {
            holder.imageView.setImageBitmap(null);
            Log.e(tag, "no images in bucket " + bucket.getBucketName());
        }
        return convertView;
    }

    BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                      Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                // The first extra argument is compared with the view's current tag; if the row was
                // rebound to another path before loading finished, the bitmap is dropped and the
                // mismatch logged.
                if (url != null && url.equals(imageView.getTag())) {
                    imageView.setImageBitmap(bitmap);
                } else {
                    Log.e(tag, "callback, bmp not match");
                }
            } else {
                Log.e(tag, "callback, bmp null");
            }
        }
    };

    class BucketViewHolder {
        private ImageView imageView;
        private ImageView selectedView;
        private TextView nameView;
        private TextView countView;
    }
}

/*
 * Shows a grid of images with a tap-to-toggle selection mark and caps the selection at nine. The
 * count starts from PhotoSelection.selectedImages and is then kept by the click handler, which
 * also records paths in selectedPaths and reports each new count to the optional
 * SelectionListener. When nine are already chosen, tapping an unselected image changes nothing and
 * instead sends a message with what 0 to the handler given to the constructor. Thumbnails load
 * through the adapter's own BitmapCache, and the view tag guards against late results for reused
 * cells.
 */
package cn.pririrex.www.adapters;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pririrex.www.entities.ImageItemInfo;
import cn.pririrex.www.utils.BitmapCache;
import cn.pririrex.www.utils.PhotoSelection;

import com.app.qqzb.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *  多图适配器
 */
public class ImageGridAdapter extends BaseAdapter {
    /**
     * Told the new count whenever an image is selected or deselected.
     */
    private SelectionListener selectionListener = null ;
    private final String tag = getClass().getSimpleName();
    /**
     * 显示的图片List
     */
    private List<ImageItemInfo> images;
    /**
     * 上下文
     */
    private Activity activity;
    /**
     * bitmap缓存
     */
    private BitmapCache bitmapCache;
    /**
     * 存储已选图片的路径
     */
    public Map<String, String> selectedPaths = new HashMap<>();

    private Handler handler;

    /**
     * Number of selected images, checked against nine on every tap.
     */
    private int selectedCount = 0;

    public interface SelectionListener {
        void onCountChanged(int count);
    }

    public void setSelectionListener(SelectionListener selectionListener) {
        this.selectionListener = selectionListener;
    }
    /**
     * 初始化
     *
     * @param activity
     * @param images  图片list
     */
    public ImageGridAdapter(Activity activity, List<ImageItemInfo> images, Handler handler) {
        this.activity = activity;
        this.images = images;
        this.bitmapCache = new BitmapCache();
        // Seeded from the shared PhotoSelection list, so images picked earlier count toward the
        // limit of nine.
        this.selectedCount = PhotoSelection.selectedImages.size();
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return images != null ? images.size() : 0;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ImageViewHolder holder;
        if (convertView == null) {
            holder = new ImageViewHolder();
            convertView = View.inflate(activity, R.layout.item_image_grid, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.image);
            holder.selectedView = (ImageView) convertView.findViewById(R.id.isselected);

            convertView.setTag(holder);
        } else {
            holder = (ImageViewHolder) convertView.getTag();
        }

        final ImageItemInfo item = images.get(position);
        // Tagging the view with the full image path before loading lets the callback reject
        // bitmaps meant for a cell that has since been reused.
        holder.imageView.setTag(item.imagePath);
        bitmapCache.displayBitmap(holder.imageView, item.thumbnailPath, item.imagePath, callback);

        //设置选中的显示
        if (!item.isSelected) {
            holder.selectedView.setImageResource(0);
            item.isSelected = false;
        } else {
            holder.selectedView.setImageResource(R.drawable.pictures_selected);
            item.isSelected = true;
        }

        final ImageViewHolder clickHolder = holder;
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String path = images.get(position).imagePath;
                // Example: with 8 selected, tapping an unselected image makes 9; with 9, tapping a
                // selected image drops the count to 8, while tapping an unselected one only sends
                // the handler message.
                if (selectedCount < 9) {
                    if (!item.isSelected) {
                        item.isSelected = true;
                        clickHolder.selectedView.setImageResource(R.drawable.pictures_selected);
                        selectedCount++;
                        selectedPaths.put(path, path);
                        if(selectionListener != null) selectionListener.onCountChanged(selectedCount);
                    } else if (item.isSelected) {
                        item.isSelected = false;
                        clickHolder.selectedView.setImageResource(0);
                        // The count never goes below zero; when it is already zero the flag is
                        // cleared, but selectedPaths and the listener are left alone.
                        if (selectedCount > 0) {
                            selectedCount--;
                            selectedPaths.remove(path);
                            if(selectionListener != null) selectionListener.onCountChanged(selectedCount);
                        }
                    }
                } else if (selectedCount >= 9) {
                    if (item.isSelected) {
                        item.isSelected = false;
                        clickHolder.selectedView.setImageResource(0);
                        selectedCount--;
                        selectedPaths.remove(path);
                        if(selectionListener != null) selectionListener.onCountChanged(selectedCount);
                    } else {
                        // Message.obtain with what 0 targets the constructor's handler; how the
                        // limit is reported to the user is left to that handler.
                        Message msg = Message.obtain(handler, 0);
                        msg.sendToTarget();
                    }
                }
                // Redraws every cell after each tap, so the marks follow the item flags.
                notifyDataSetChanged();

            }
        });
        return convertView;
    }

    private BitmapCache.ImageCallback callback = new BitmapCache.ImageCallback() {
        @Override
        public void imageLoad(ImageView imageView, Bitmap bitmap,
                      Object... params) {
            if (imageView != null && bitmap != null) {
                String url = (String) params[0];
                // A bitmap is applied only if its path still equals the tag set in getView;
                // otherwise the cell now shows another image and the result is dropped and logged.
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

    class ImageViewHolder {
        private ImageView imageView;
        private ImageView selectedView;
    }
}

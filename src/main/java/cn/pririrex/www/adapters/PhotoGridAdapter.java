/*
 * Shows thumbnails of selected photos in a grid. The bitmap list and load progress live in static
 * fields of PhotoSelection, so they outlive any one adapter. loadImages starts a background thread
 * that decodes each path from loadIndex onward and hands each bitmap to the UI thread to append.
 * The thread also saves each bitmap under the source file's name and sends message 1, which the
 * handler turns into notifyDataSetChanged. The selected flag and selectedPosition are only stored
 * here for callers to read back.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import cn.pririrex.www.utils.FileUtils;
import cn.pririrex.www.utils.PhotoSelection;

import com.app.qqzb.R;

import java.io.IOException;

public class PhotoGridAdapter extends BaseAdapter {

	private Context context;
	private boolean selected;
	private int selectedPosition = -1;

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public PhotoGridAdapter(Context context) {
		this.context = context;

	}

	@Override
	public int getCount() {

		return PhotoSelection.bitmaps.size();
	}

	@Override
	public Object getItem(int position) {

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public int getSelectedPosition() {
		return selectedPosition;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		PhotoViewHolder holder;
		if (convertView == null) {
			holder = new PhotoViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_photo_gridview, parent, false);
			holder.ivPhoto = (ImageView) convertView.findViewById(R.id.ivPhoto);
			convertView.setTag(holder);
		} else {
			holder = (PhotoViewHolder) convertView.getTag();
		}
		holder.ivPhoto.setImageBitmap(PhotoSelection.bitmaps.get(position));

		return convertView;
	}

	public void reload() {
		loadImages();
	}

	public void loadImages() {

		Thread loadThread = new Thread(new Runnable() {
			public void run() {
				// Runs until loadIndex reaches the number of paths, so a reload after more paths
				// are added continues where the last run stopped instead of decoding from the
				// start.
				while (PhotoSelection.loadIndex != PhotoSelection.imagePaths.size()) {
					try {

						String filePath = PhotoSelection.imagePaths.get(PhotoSelection.loadIndex);
						System.out.println(filePath);
						Bitmap thumbnail = PhotoSelection.decodeBitmap(filePath);
						// The grid reads the list on the UI thread, so it grows there.
						handler.post(() -> PhotoSelection.bitmaps.add(thumbnail));
						// The saved name is the file name without its directory and extension:
						// "/x/photo.jpg" gives "photo".
						FileUtils.saveBitmap(thumbnail, filePath.substring(filePath.lastIndexOf("/") + 1, filePath.lastIndexOf(".")));
						PhotoSelection.loadIndex++;
						Message message = new Message();
						message.what = 1;
						handler.sendMessage(message);
					} catch (IOException e) {
						e.printStackTrace();
						PhotoSelection.loadIndex++;
					}
				}
				// One more refresh after the loop, so the grid is notified even when no paths were
				// left to load.
				Message message = new Message();
				message.what = 1;
				handler.sendMessage(message);
			}
		});
		loadThread.start();
	}

	/**
	 * Created when the adapter is constructed, so it is bound to that thread's looper, and the
	 * loader's messages are handled there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 1:
				notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		};
	};
}

/*
 * Lists the device's photo albums in a grid, using AlbumHelper as a shared singleton that is
 * initialised and refreshed before buckets are read. Tapping an album opens ImageGridActivity with
 * the bucket's position and name. The static PhotoSelection.closeAlbum flag, checked on resume,
 * lets a later screen make this one finish when the user returns.
 */
package cn.pririrex.www.activities;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.pririrex.www.adapters.ImageBucketAdapter;
import cn.pririrex.www.entities.ImageBucket;
import cn.pririrex.www.utils.AlbumHelper;
import cn.pririrex.www.utils.PhotoSelection;

import com.app.qqzb.R;

import java.util.List;

public class AlbumSelectActivity extends BaseActivity {

    GridView gridView;
    ImageBucketAdapter bucketAdapter; // 相册展示的自定义适配器
    List<ImageBucket> bucketList;
    AlbumHelper imageManager;
    /**
     * Static so other classes can reach the add-photo image without a reference to this activity;
     * it is decoded again on each onCreate.
     */
    public static Bitmap addPhotoBitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_image_bucket);
        getSupportActionBar().setTitle(getString(R.string.PhotoAlbum));

        // init must run before refresh and before any bucket query, because the helper is a
        // process-wide singleton that needs a context.
        imageManager = AlbumHelper.getInstance();
        imageManager.init(getApplicationContext());
        imageManager.refresh();

        loadBuckets();
        initGrid();
    }

    private void loadBuckets() {
        /**
         * 获取图片列表
         */
        bucketList = imageManager.getImageBuckets(true);

        // add photo button image
        addPhotoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.add_photo);
    }

    private void initGrid() {
        gridView = (GridView) findViewById(R.id.gridview);
        bucketAdapter = new ImageBucketAdapter(this, bucketList);
        gridView.setAdapter(bucketAdapter);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Refreshes the helper again before opening the album, so the next screen reads
                // up-to-date data from the same singleton.
                imageManager.refresh();

                Intent intent = new Intent(AlbumSelectActivity.this, ImageGridActivity.class);
                // The extra is named "image_list" but holds the tapped bucket's index, which the
                // next screen uses to look up the album.
                intent.putExtra("image_list", position);
                intent.putExtra("album_name", bucketList.get(position).getBucketName());
                startActivity(intent);
            }
        });

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        // The flag is cleared before finishing, so it closes this screen only once per time it is
        // set.
        if (PhotoSelection.closeAlbum) {
            PhotoSelection.closeAlbum = false;
            finish();
        }
        super.onResume();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

}

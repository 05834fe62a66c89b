package cn.pririrex.www.activities;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;

import cn.pririrex.www.adapters.ImageGridAdapter;
import cn.pririrex.www.utils.AlbumHelper;
import cn.pririrex.www.utils.PhotoSelection;
import cn.pririrex.www.utils.ToastUtils;

import com.app.qqzb.R;

// The images of one album ("image_list" = album index, "album_name"); up to nine are chosen into PhotoSelection.
public class ImageGridActivity extends BaseActivity {
    private ImageGridAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_grid);
        getSupportActionBar().setTitle(getIntent().getStringExtra("album_name"));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        int index = getIntent().getIntExtra("image_list", 0);
        Handler handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                ToastUtils.show(ImageGridActivity.this, getString(R.string.photoLimit));
                return true;
            }
        });
        adapter = new ImageGridAdapter(this, AlbumHelper.getInstance().getImageBuckets(false).get(index).getImageList(), handler);
        adapter.setSelectionListener(new ImageGridAdapter.SelectionListener() {
            @Override
            public void onCountChanged(int count) {
                showCount(count);
            }
        });
        ((GridView) findViewById(R.id.gridview)).setAdapter(adapter);
        showCount(PhotoSelection.selectedImages.size());
        query.id(R.id.finishBtn).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                for (String path : adapter.selectedPaths.values()) {
                    if (PhotoSelection.selectedImages.contains(path)) continue;
                    PhotoSelection.selectedImages.add(path);
                    PhotoSelection.imagePaths.add(path);
                }
                PhotoSelection.closeAlbum = true;
                finish();
            }
        });
    }

    private void showCount(int count) {
        query.id(R.id.finishBtn).text(getString(R.string.photoDone) + "(" + count + "/9)");
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

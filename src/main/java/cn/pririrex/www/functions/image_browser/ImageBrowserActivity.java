/*
 * Pages through the image entries passed in the intent with a ViewPager, one zoomable PhotoView
 * per page, each loaded from its entry's key. An index label shows the current page over the
 * total. A confirmed single tap on a picture finishes the activity.
 */
package cn.pririrex.www.functions.image_browser;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;

import java.util.ArrayList;
import java.util.List;

// Full-screen swipe through the pictures in "imageUrls" (image keys with their format), zoomable; a tap closes it.
public class ImageBrowserActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_browser);
        // An extra that is not a List, including a missing one, gives an empty list: no pages and
        // a blank label. The elements are cast, not checked.
        Object extra = getIntent().getSerializableExtra("imageUrls");
        final List<CircleBasePostItemInfo.Images> images = extra instanceof List
                ? (List<CircleBasePostItemInfo.Images>) extra : new ArrayList<CircleBasePostItemInfo.Images>();
        final ViewPager pager = (ViewPager) findViewById(R.id.viewpager);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // The page is inflated without attaching and then added by hand, because the pager
                // expects instantiateItem to add the view and return it as the page's key.
                View page = LayoutInflater.from(container.getContext()).inflate(R.layout.item_image_browse, container, false);
                PhotoView image = (PhotoView) page.findViewById(R.id.image);
                // Enabling before the load means the arriving image is fitted to the page.
                image.enable();
                page.findViewById(R.id.progressBar).setVisibility(View.GONE);
                AppUtils.loadImage(image, images.get(position).getKey());
                image.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Positions start at zero, so the third of seven pages reads 3/7.
                query.id(R.id.index).text((position + 1) + "/" + images.size());
            }
        });
        // The first page does not fire onPageSelected, so the label is set here once.
        query.id(R.id.index).text(images.isEmpty() ? "" : "1/" + images.size());
    }
}

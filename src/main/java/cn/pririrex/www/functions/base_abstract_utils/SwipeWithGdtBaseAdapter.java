/*
 * Base multi-type adapter that adds ad row types to a list. It registers one layout for GDT
 * express ad rows and three for TT feed ad rows, then routes each row through bindItem by item
 * type. GDT views arrive later through setAdViews, as a map keyed by adapter position to match how
 * the fragment places them, while TT rows carry their ad inside the FeedAdItem.
 */
package cn.pririrex.www.functions.base_abstract_utils;

import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.pririrex.www.entities.ad.FeedAdItem;
import cn.pririrex.www.functions.advertisement.AdLoader;

import com.app.qqzb.R;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.nativ.NativeExpressADView;

import java.util.HashMap;
import java.util.List;

public abstract class SwipeWithGdtBaseAdapter<T extends MultiItemEntity> extends BaseMultiItemQuickAdapter {


    /**
     * Any item type not registered with a handler below reaches the default branch of bindItem,
     * which binds nothing.
     */
    public SwipeWithGdtBaseAdapter(List data) {
        super(data);
        addItemType(4, R.layout.item_ad_root);
        addItemType(77003, R.layout.item_main_news_ad_big_pic);
        addItemType(77002, R.layout.item_main_news_ad_small_pic);
        addItemType(77004, R.layout.item_main_news_ad_three_pic);

    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, Object o) {
        bindItem(baseViewHolder, (MultiItemEntity) o);

    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        int type = item.getItemType();
        switch (type) {
            // The holder may be recycled from another ad row, so its container is emptied first.
            // The view is looked up by the holder's adapter position, the same key the fragment
            // used, and until setAdViews runs the row stays empty.
            case 4:
                if (adViewMap != null) {
                    FrameLayout contentLayout = holder.itemView.findViewById(R.id.sdkAdRoot);
                    if (contentLayout.getChildCount() > 0)
                        contentLayout.removeAllViews();
                    NativeExpressADView adView = adViewMap.get(holder.getAdapterPosition());
                    if (adView != null) {
                        // A view can have only one parent, so it is detached from any earlier row
                        // before being added here.
                        if (adView.getParent() != null) {
                            ((ViewGroup) adView.getParent()).removeView(adView);
                        }
                        contentLayout.addView(adView);
                        adView.render();
                    }
                }
                break;

            case 77003:
            case 77002: {
                // Rows of these types must hold a FeedAdItem, or this cast fails.
                TTFeedAd ttFeedAd = ((FeedAdItem)item).getTtFeedAd();
                AdLoader.bindFeedAdToHolder(mContext, holder, ttFeedAd, "ttMainNewsClicked");
                break;
            }
            case 77004:
                TTFeedAd ttFeedAd = ((FeedAdItem) item).getTtFeedAd();
                AdLoader.bindGroupFeedAdToHolder(mContext, holder, ttFeedAd, "ttMainNewsClicked");
                break;
            default:
                break;

        }
    }

    private HashMap<Integer, NativeExpressADView> adViewMap;

    /**
     * notifyDataSetChanged rebinds every row, so ad rows already on screen pick up their views.
     */
    public void setAdViews(HashMap<Integer, NativeExpressADView> adViewMap) {
        this.adViewMap = adViewMap;
        notifyDataSetChanged();
    }

}

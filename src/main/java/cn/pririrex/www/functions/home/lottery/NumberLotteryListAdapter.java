/*
 * Binds recommend rows and three feed ad layouts by view type for the lottery list, and reports
 * when certain positions are bound. Binding goes from the base adapter's convert into bindItem,
 * which switches on the holder's view type; onBindViewHolder also calls the optional
 * ScrollListener at positions 6 and 20. getLastItemId supplies the paging cursor.
 */
package cn.pririrex.www.functions.home.lottery;

import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.listeners.ScrollListener;
import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.entities.ad.FeedAdItem;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.functions.home.HomeItemHelper;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class NumberLotteryListAdapter extends BaseMultiItemQuickAdapter {
    @Override
    protected void convert(final BaseViewHolder holder, Object item) {
        // The binder is chosen from the holder's view type, not from the item's class.
        bindItem(holder, (MultiItemEntity) item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Routes the generic holder into the BaseViewHolder overload below so the position
        // callbacks also run from this entry point; a holder of another class would throw.
        onBindViewHolder((BaseViewHolder) holder, position);
    }

    public NumberLotteryListAdapter(List data) {
        super(data);
        // Layouts per item type: -11 recommend row, 77002 small-picture ad, 77003 big-picture ad,
        // 77004 three-picture ad; bindItem handles the same codes.
        addItemType(-11, R.layout.item_reccommend_layout);
        addItemType(77002, R.layout.item_main_news_ad_small_pic);
        addItemType(77004, R.layout.item_main_news_ad_three_pic);
        addItemType(77003, R.layout.item_main_news_ad_big_pic);
    }

    protected void bindItem(BaseViewHolder holder, MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case -11:
                HomeItemHelper.bindRecommendItem(holder, (RecommendItem)item);
                break;
            case 77004: {
                AdLoader.bindGroupFeedAdToHolder(mContext, holder, ((FeedAdItem)item).getTtFeedAd(), "ttMainNewsClicked");
                holder.itemView.findViewById(R.id.itemAdPnl).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                break;
            }
            case 77002:
            case 77003: {
                AdLoader.bindFeedAdToHolder(mContext, holder, ((FeedAdItem)item).getTtFeedAd(), "ttMainNewsClicked");
                holder.itemView.findViewById(R.id.itemAdPnl).setBackgroundColor(mContext.getResources().getColor(R.color.white));
                break;
            }
        }
    }
    
    /**
     * Optional; while null the position callbacks are skipped.
     */
    private ScrollListener listener;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Fires every time position 20 or 6 is bound, so scrolling back past it fires again.
        if (position == 20 && listener != null) {
            listener.onBindPosition20();
        }
        if (position == 6 && listener != null) {
            listener.onBindPosition6();
        }
    }

    // Id of the last list item that is not an ad, used for paging
    public String getLastItemId() {
        String result = "";
        try {
            // Scans from the end and casts every item to RecommendItem. If no item of type -11 is
            // found, or a cast fails, the exception is printed and the empty string is returned.
            for (int i = mData.size(); i > 0; --i) {
                // i counts down from size to 1 and reads i-1, so an empty list skips the loop.
                RecommendItem recommendItem = (RecommendItem) mData.get(i - 1);
                if (-11 == recommendItem.getItemType()) {
                    result = recommendItem.get_id();
                    break;
                }
            }
        } catch (Exception e) {e.printStackTrace();}
        return result;
    }

    public void setListener(ScrollListener listener) {
        this.listener = listener;
    }
}

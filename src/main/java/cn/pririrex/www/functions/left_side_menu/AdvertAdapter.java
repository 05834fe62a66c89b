/*
 * Binds adverts and dividers to rows, with the multi-item base picking each row's layout from the
 * item's type. Content rows get a title, a Glide-loaded image, a click handler built from getApp
 * and an outer margin near either end; divider rows are only inflated.
 */
package cn.pririrex.www.functions.left_side_menu;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.utils.AdvertClickHandler;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class AdvertAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Type values matched against getItemType to choose the layout registered in the constructor.
     */
    public static final int ITEM_TYPE_CONTENT = 0;
    public static final int ITEM_TYPE_DIVIDER = 8;

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Every item must be a MultiItemEntity, or this cast throws.
        bindEntity(helper, (MultiItemEntity) item);
    }

    public AdvertAdapter(List data) {
        super(data);

        addItemType(ITEM_TYPE_DIVIDER, R.layout.view_divider_horizontal_10dp);
        addItemType(ITEM_TYPE_CONTENT, R.layout.item_left_side_advert);
    }

    protected void bindEntity(BaseViewHolder helper, MultiItemEntity item) {
        // Only content rows are bound; a divider keeps its inflated layout as is.
        switch (item.getItemType()) {
            case ITEM_TYPE_CONTENT:
                bindContent(helper, (AdvertInfo.Content) item);
                break;
        }
    }

    private void bindContent(BaseViewHolder helper, AdvertInfo.Content content) {
        Context context = helper.itemView.getContext();
        helper.setText(R.id.titleTv, content.getTitle());
        Glide.with(context).load(AppUtils.getImageUrl(content.getImage())).placeholder(R.drawable.default_advert1).centerCrop().into((ImageView) helper.getView(R.id.advertIv));

        helper.itemView.setOnClickListener(new AdvertClickHandler(content.getApp(), context));

        // A recycled row may still carry an edge row's margin.
        ViewGroup.MarginLayoutParams recycled = (ViewGroup.MarginLayoutParams) helper.getView(R.id.itemPnl).getLayoutParams();
        recycled.topMargin = recycled.bottomMargin = 0;
        // Only the first and last rows get an extra outer margin
        if (helper.getAdapterPosition() > 3 && helper.getAdapterPosition() < mData.size() - 3) {
            return;
        }
        else {
            ViewGroup.LayoutParams layoutParams = helper.getView(R.id.itemPnl).getLayoutParams();
            ViewGroup.MarginLayoutParams marginParams;
            if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
                marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
            }
            else {
                // Params without margins are wrapped in new MarginLayoutParams, which carry over
                // width and height.
                marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
            }
            int margin = AppUtils.dpToPx(context, 9D);
            if (helper.getAdapterPosition() <= 3) {
                marginParams.topMargin = margin;
            }
            else if (helper.getAdapterPosition() >= mData.size() - 3) {
                marginParams.bottomMargin = margin;
            }

            helper.getView(R.id.itemPnl).setLayoutParams(marginParams);
        }
    }
}

/*
 * Binds a list with two row kinds: a detail row with avatar, name, forecast text, price and title,
 * and an empty-state row with fixed text. The constructor registers a layout for each type, and
 * the library's convert hands each row to convertItem, which branches on the row's view type;
 * tapping a detail row opens its URL in BrowserWebviewActivity.
 */
package cn.pririrex.www.functions.liveroom.daren;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.LiveRoomDarenInfo;
import cn.pririrex.www.views.CircleImageView;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class LiveRoomDarenAdapter extends BaseMultiItemQuickAdapter {

    public static final int TYPE_DAREN_ITEM = 1;
    public static final int TYPE_EMPTY = 2;

    /**
     * Each item must be a MultiItemEntity reporting TYPE_DAREN_ITEM or TYPE_EMPTY, since only
     * these two layouts are registered.
     */
    public LiveRoomDarenAdapter(List data) {
        super(data);
        addItemType(TYPE_DAREN_ITEM, R.layout.item_daren_forecast);
        addItemType(TYPE_EMPTY, R.layout.data_empty_view);
    }

    protected void convertItem(BaseViewHolder helper, MultiItemEntity item) {
        if (helper.getItemViewType() == TYPE_DAREN_ITEM) {
            // Type-1 rows are assumed to carry LiveRoomDarenItemInfo; any other entity there fails
            // the cast.
            final LiveRoomDarenInfo.ModelBean.LiveRoomDarenItemInfo darenItemInfo = (LiveRoomDarenInfo.ModelBean.LiveRoomDarenItemInfo) item;
            final Context context = helper.itemView.getContext();

            // The same avatar placeholder is used while loading and on error, centre-cropped into
            // the circular view.
            Glide.with(context).load(darenItemInfo.getPic()).placeholder(R.drawable.new_avatar_place_holder).centerCrop().error(R.drawable.new_avatar_place_holder).into((CircleImageView) helper.getView(R.id.avatar));
            helper.setText(R.id.nameTv, darenItemInfo.getNickname());

            TextView zhanjiTv = helper.getView(R.id.zhanjiTv);
            // With no forecasttext, these three views are emptied so a recycled row shows none.
            if (darenItemInfo.getForecasttext() != null) {
                zhanjiTv.setText(darenItemInfo.getForecasttext().getItem2());
                helper.setText(R.id.infoTv2, "命中率");
                helper.setText(R.id.infoTv3, darenItemInfo.getForecasttext().getItem1());
            } else {
                zhanjiTv.setText("");
                helper.setText(R.id.infoTv2, "");
                helper.setText(R.id.infoTv3, "");
            }

            helper.setText(R.id.payMoneyTv, darenItemInfo.getPrice());
            helper.setText(R.id.titleTv, darenItemInfo.getTitle());

            // The listener is set on every bind, so a recycled row opens the current item's URL,
            // passed under the "webview_params" extra.
            helper.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", darenItemInfo.getUrl()));
                }
            });
        }else if(helper.getItemViewType() ==TYPE_EMPTY ){
            helper.setText(R.id.text, "本场比赛暂无专家推荐");
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        // Library entry point for each row; the cast lets convertItem read the item type.
        convertItem(helper, (MultiItemEntity) item);
    }
}

/*
 * Binds the situation tab's mixed rows using only two layouts: header rows use the header layout
 * and every other type falls back to the event layout. convert chooses what to show by the item's
 * class, not by its view type. Event infos, adverts and placeholders each set the tv_header text.
 * Once moreLiveMatchPlayBackInfo is set, header rows open it in the in-app browser.
 */
package cn.pririrex.www.functions.liveroom.situation;

import android.content.Intent;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.MatchEventInfo;
import cn.pririrex.www.entities.PlaceholderEntity;
import cn.pririrex.www.entities.home.AdvertItem;
import cn.pririrex.www.utils.AppUtils;

/**
 * Rows of the 赛况 tab: sticky section headers (type 6), the match's events, the advert and the
 * "暂无赛况" placeholder.
 */
public class LiveSituationFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    public static final int TYPE_HEADER = 6;
    private static final int TYPE_EVENT = 0;
    /**
     * Passed as the browser's "webview_params" extra; while it is null, header rows get no click
     * handler.
     */
    private String moreLiveMatchPlayBackInfo;

    public LiveSituationFragmentAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_HEADER, R.layout.item_situation_header);
        addItemType(TYPE_EVENT, R.layout.item_situation_event);
    }

    public void setMoreLiveMatchPlayBackInfo(String moreLiveMatchPlayBackInfo) {
        this.moreLiveMatchPlayBackInfo = moreLiveMatchPlayBackInfo;
    }

    @Override
    protected int getDefItemViewType(int position) {
        int type = super.getDefItemViewType(position);
        // Maps every non-header type to 0, so an item reporting type 3 is bound with
        // item_situation_event. Both layouts therefore need a tv_header view.
        return type == TYPE_HEADER ? TYPE_HEADER : TYPE_EVENT;
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemEntity item) {
        if (item instanceof MatchEventInfo) {
            helper.setText(R.id.tv_header, ((MatchEventInfo) item).getTitle());
            // Only rows bound as headers become clickable; MatchEventInfo rows bound as events
            // show their title only.
            if (helper.getItemViewType() == TYPE_HEADER && moreLiveMatchPlayBackInfo != null)
                helper.itemView.setOnClickListener(v -> v.getContext().startActivity(new Intent(v.getContext(), BrowserWebviewActivity.class)
                        .putExtra("webview_params", moreLiveMatchPlayBackInfo)));
        } else if (item instanceof AdvertItem) {
            AdvertItem advert = (AdvertItem) item;
            helper.setText(R.id.tv_header, advert.getTitle());
            // A tap on an advert hands its url to AppUtils.openExternalUrl.
            helper.itemView.setOnClickListener(v -> AppUtils.openExternalUrl(advert.getUrl(), v.getContext()));
        } else if (item instanceof PlaceholderEntity) {
            helper.setText(R.id.tv_header, ((PlaceholderEntity) item).getTitle());
        }
    }
}

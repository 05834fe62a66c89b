/*
 * Feeds a recycler list of soccer recommendations, choosing one of two row binders for each item.
 * Both binders receive the adapter's dataList, so setData swaps the list and then registers fresh
 * binders that see the new list.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;
import cn.pririrex.www.listitems.SoccerRecommendAdapter;
import cn.pririrex.www.listitems.SoccerRecommendLiveAdapter;

import java.util.List;

public class SoccerRecommendRecyclerViewAdapter extends MatchLiveRecyclerViewAdapter<SoccerRecommendInfo> {

    public SoccerRecommendRecyclerViewAdapter(List<SoccerRecommendInfo> recommendInfo) {
        super(recommendInfo);
        addBinder(Type.MATCH_RECOMMEND, new SoccerRecommendAdapter(this, dataList));
        addBinder(Type.MATCH_RECOMMEND_PERCENT, new SoccerRecommendLiveAdapter(this, dataList));
    }

    @Override
    public boolean supportsSpanSize() {
        return true;
    }

    @Override
    public void setData(Object datas) {
        dataList = (List<SoccerRecommendInfo>) datas;
        addBinder(Type.MATCH_RECOMMEND, new SoccerRecommendAdapter(this, dataList));
        addBinder(Type.MATCH_RECOMMEND_PERCENT, new SoccerRecommendLiveAdapter(this, dataList));
    }


    @Override
    public Enum getItemType(int position) {
        SoccerRecommendInfo info = dataList.get(position);
        // The percent row needs a title and both percentages above zero; for example, home 60 with
        // guest 0 falls back to the plain recommendation row.
        if (info.getTitle() != null && info.getGuestPercent() > 0 && info.getHomePercent() > 0) {
            return Type.MATCH_RECOMMEND_PERCENT;
        } else {
            return Type.MATCH_RECOMMEND;
        }
    }
}

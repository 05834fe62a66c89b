/*
 * Adapts a list of BasketballRecommendInfo into two row kinds, registering one binder per kind and
 * picking, per position, a plain recommend row or a percent row.
 */
package cn.pririrex.www.adapters;

import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;
import cn.pririrex.www.listitems.MatchRecommendBinder;
import cn.pririrex.www.listitems.MatchRecommendPercentBinder;

import java.util.List;

public class BasketballRecommendRecyclerViewAdapter extends MatchLiveRecyclerViewAdapter<BasketballRecommendInfo> {
    public BasketballRecommendRecyclerViewAdapter(List<BasketballRecommendInfo> list) {
        super(list);
        addBinder(Type.MATCH_RECOMMEND, new MatchRecommendBinder(this, this.dataList));
        addBinder(Type.MATCH_RECOMMEND_PERCENT, new MatchRecommendPercentBinder(this, this.dataList));
    }

    @Override
    public void setData(Object obj) {
        // The list is swapped by an unchecked cast, and both binders are rebuilt because each one
        // is constructed around a specific list reference.
        this.dataList = (List) obj;
        addBinder(Type.MATCH_RECOMMEND, new MatchRecommendBinder(this, this.dataList));
        addBinder(Type.MATCH_RECOMMEND_PERCENT, new MatchRecommendPercentBinder(this, this.dataList));
    }

    @Override
    public Enum getItemType(int position) {
        BasketballRecommendInfo info = this.dataList.get(position);
        // the percent layout needs a title and both percentages
        if (info.getTitle() == null || info.getGuestPercent() <= 0 || info.getHomePercent() <= 0) {
            // Example: a title with guestPercent 40 and homePercent 0 gives MATCH_RECOMMEND; the
            // same title with 40 and 60 gives MATCH_RECOMMEND_PERCENT.
            return Type.MATCH_RECOMMEND;
        }
        return Type.MATCH_RECOMMEND_PERCENT;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }
}

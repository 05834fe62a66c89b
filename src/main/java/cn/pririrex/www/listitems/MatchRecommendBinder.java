/*
 * Fills the shared match-row layout for basketball recommendations by answering
 * MatchLiveBaseAdapter's per-position hooks. The four quarter labels go into the first-half,
 * second-half, extra-time and penalty slots, and the finished and overtime texts go into the state
 * slots. Every card count is zero. On top of the inherited binding, this class adds the live
 * marker and builds the detail-page URL from the issue and the match state.
 */
package cn.pririrex.www.listitems;

import android.view.View;

import cn.pririrex.www.adapters.MatchLiveRecyclerViewAdapter;
import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

// Basketball recommendation row: teams, score and quarter
public class MatchRecommendBinder extends MatchLiveBaseAdapter<BasketballRecommendInfo> {

    public MatchRecommendBinder(MatchLiveRecyclerViewAdapter adapter, List<BasketballRecommendInfo> matches) {
        super(adapter, matches);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_match_recommend;
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        // Runs after the base binding. A positive match state shows the live marker and any other
        // state hides it, so state 3 shows it while 0 or -1 hides it.
        new AQuery(holder.itemView).id(R.id.live).visibility(getMatchState(position) > 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public String getDetailUrl(int position) {
        int state = getMatchState(position);
        // States above zero and exactly -1 both link to the page's live anchor. Issue "123" with
        // state 2 gives WEB + "/jclq/single/123#live", and with state 0 it gives the same path
        // without the anchor.
        return ApiConfig.WEB + "/jclq/single/" + getIssue(position) + (state > 0 || state == -1 ? "#live" : "");
    }

    @Override
    public String getDefaultStateText(int position) {
        return "加时";
    }

    @Override
    public String getStateText(int position) {
        return "完场";
    }

    @Override
    public String getStateLabel(int position) {
        return "";
    }

    @Override
    public String getPenaltyText(int position) {
        return "第四节";
    }

    @Override
    public String getExtraTimeText(int position) {
        return "第三节";
    }

    @Override
    public String getSecondHalfText(int position) {
        return "第二节";
    }

    @Override
    public String getFirstHalfText(int position) {
        return "第一节";
    }

    @Override
    public String getMinuteText(int position) {
        return "";
    }

    @Override
    public int getHomePlaceholder() {
        return R.drawable.basketball_home_club_placeholder;
    }

    @Override
    public int getAwayPlaceholder() {
        return R.drawable.basketball_away_club_placeholder;
    }

    @Override
    public int getHomeRedCards(int position) {
        return 0;
    }

    @Override
    public int getHomeYellowCards(int position) {
        return 0;
    }

    @Override
    public int getAwayRedCards(int position) {
        return 0;
    }

    @Override
    public int getAwayYellowCards(int position) {
        return 0;
    }
}

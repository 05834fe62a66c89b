/*
 * Feeds a football live-score list by answering each MatchLiveBaseAdapter hook with data from the
 * SoccerLiveInfo at position pos in the inherited matches list. The row count is that list's size,
 * so pos must stay below it. Period labels, placeholder crests and the detail link come from here,
 * and binding is left to the base class.
 */
package cn.pririrex.www.listitems;

import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.SoccerLiveInfo;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class LiveScoreAdapter extends MatchLiveBaseAdapter<SoccerLiveInfo> {

    public LiveScoreAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<SoccerLiveInfo> soccerLiveInfos) {
        super(innerAdapter, soccerLiveInfos);
    }

    @Override
    public int getItemCount() {
        return matches.size();
    }

    @Override
    public String getStateText(int pos) {
        return matches.get(pos).getHomeHalfScore() + " : " + matches.get(pos).getGuestHalfScore();
    }

    @Override
    public int getHomeYellowCards(int pos) {
        return matches.get(pos).getHomeYellow();
    }

    @Override
    public int getHomeRedCards(int pos) {
        return matches.get(pos).getHomeRed();
    }

    @Override
    public int getAwayYellowCards(int pos) {
        return matches.get(pos).getGuestYellow();
    }

    @Override
    public int getAwayRedCards(int pos) {
        return matches.get(pos).getGuestRed();
    }

    @Override
    public String getStateLabel(int pos) {
        // Positive handicaps get an explicit plus sign, since Java prints only the minus sign: 1
        // gives "+1", 0 gives "0" and -1 gives "-1".
        int letGoal = matches.get(pos).getLetGoal();
        return (letGoal > 0 ? "+" : "") + letGoal;
    }

    @Override
    public String getMinuteText(int pos) {
        // The cast to int drops any fraction, and the leading space and trailing apostrophe frame
        // the number, so 45 gives " 45'".
        return " " + (int) matches.get(pos).getMinute() + "'";
    }

    @Override
    public String getDetailUrl(int pos) {
        // States at or below zero, other than -1, get the plain page. State -1 and positive states
        // add the #live anchor, so state 0 gives .../jczq/single/<issue> and state 2 gives
        // .../jczq/single/<issue>#live.
        int matchState = matches.get(pos).getMatchState();
        return ApiConfig.WEB + "/jczq/single/" + matches.get(pos).getIssue()
                + (((matchState <= 0) && matchState != -1) ? "" : "#live");
    }

    @Override
    public String getFirstHalfText(int pos) {
        return "上半场";
    }

    @Override
    public String getSecondHalfText(int pos) {
        return "中场";
    }

    @Override
    public String getExtraTimeText(int pos) {
        return "下半场";
    }

    @Override
    public String getPenaltyText(int pos) {
        return "加时";
    }

    @Override
    public String getDefaultStateText(int pos) {
        return getPenaltyText(pos);
    }

    @Override
    public int getHomePlaceholder() {
        return R.drawable.soccer_home_club_placeholder;
    }

    @Override
    public int getAwayPlaceholder() {
        return R.drawable.soccer_away_club_placeholder;
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int pos) {
        super.bindViewHolder(holder, pos);
    }
}

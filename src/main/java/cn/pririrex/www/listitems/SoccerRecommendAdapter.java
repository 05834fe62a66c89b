/*
 * Binds one soccer match row in the match-live list, adding recommendation data to the shared
 * layout from MatchLiveBaseAdapter. bindViewHolder picks a layout for the row from the match state
 * code: not started, in progress, finished, or one of several interrupted states that show a
 * Chinese label in place of a score. The state tag shows the handicap (letGoal) value, not a
 * running clock, so the minute, half, extra-time, penalty and card getters return empty text or
 * zero. Each row gets a detail click to a web page whose URL depends on the same state.
 */
package cn.pririrex.www.listitems;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pririrex.www.entities.ApiConfig;
import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.entities.matchlive.SoccerRecommendInfo;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class SoccerRecommendAdapter extends MatchLiveBaseAdapter<MatchLiveBaseInfo> {

    public SoccerRecommendAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List items) {
        super(innerAdapter, items);
    }

    @Override
    public int getLayoutId() {
        return R.layout.layout_match_recommend;
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        AQuery aq = bindCommonViews(holder, position);
        // Codes 1 to 4 and 50 count as live, -1 as finished, and the other negative pairs as
        // pending, interrupted, cancelled or postponed, as the labels show; unlisted codes fall to
        // the live layout.
        switch (getMatchState(position)) {
            // State 0 shows the pre-match layout with an empty label.
            case 0:
                bindStatusText2(aq, position, "");
                break;
            case 1:
            case 2:
            case 3:
            case 4:
            // Live rows show the score, the handicap tag and the live marker, with an empty second
            // state label.
            case 50:
                bindCommonState(position, aq);
                aq.id(R.id.live).visibility(View.VISIBLE);
                bindState2(aq, "");
                break;
            case -1:// 完场
                // Same score layout as a live match, but labelled 完场 (finished) and without the
                // live marker.
                bindCommonState(position, aq);
                bindState2(aq, "完场");
                aq.id(R.id.live).visibility(View.GONE);
                break;
            case -2:
            case -11:// 待定
                bindStatusText2(aq, position, "待定");
                break;
            case -3:
            case -13:// 中断
                bindStatusText2(aq, position, "中断");
                break;
            case -4:
            case -10:// 取消
                bindStatusText2(aq, position, "取消");
                break;
            case -5:
            case -14:// 推迟
                bindStatusText2(aq, position, "推迟");
                break;
            case -12:// 腰斩
                bindStatusText2(aq, position, "腰斩");
                break;
            // Any state code not listed above gets the live layout.
            default:
                bindCommonState(position, aq);
                aq.id(R.id.live).visibility(View.VISIBLE);
                bindState2(aq, "");
                break;
        }
        // Runs after every branch, so each row is clickable whatever its state.
        bindDetailClick(position, aq);
    }

    /**
     * 绑定比分及状态标签
     */
    private void bindCommonState(int position, AQuery aq) {
        // The false argument is passed to the base bindScore; bindStatusText2 calls an overload
        // with an empty string instead.
        bindScore(aq, position, false);
        aq.id(R.id.state).text(getStateText(position));
        aq.id(R.id.state).background(R.drawable.shape_match_live_state_bg);
    }

    /**
     * <pre>
     * 待定
     * 中断
     * 腰斩
     * 推迟
     * 取消
     * </pre>
     */
    public void bindStatusText2(AQuery aq, int position, String text) {
        bindScore(aq, position, "");
        ((RelativeLayout.LayoutParams) aq.id(R.id.state).getTextView().getLayoutParams()).addRule(RelativeLayout.BELOW, RelativeLayout.TRUE);
        bindState2(aq, text);
    }

    public void bindRecommendData(AQuery aq, int position) {
        // Rows must hold SoccerRecommendInfo objects, since the cast throws for any other
        // MatchLiveBaseInfo.
        SoccerRecommendInfo info = (SoccerRecommendInfo) (matches.get(position));
        bindPercentBars(aq, info.getHomePercent(), info.getGuestPercent(), info.getTitle());
        bindSingleTag(aq, info);
    }

    /**
     * 显示单关标签
     */
    public void bindSingleTag(AQuery aq, SoccerRecommendInfo info) {
        // Shows the single-match tag for any value above 0 and hides it for 0 or below.
        if (info.getSingle() > 0) {
            aq.id(R.id.singleTag).visibility(View.VISIBLE);
        } else {
            aq.id(R.id.singleTag).visibility(View.GONE);
        }
    }

    protected void bindPercentBars(AQuery aq, int homePercent, int guestPercent, String text) {
        View homeBar = aq.id(R.id.homePercent).getView();
        View guestBar = aq.id(R.id.guestPercent).getView();

        LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) aq.id(R.id.homePercent).getView().getLayoutParams();
        // Weights are relative: with homePercent 60 and guestPercent 40, the homePercent view gets
        // weight 40 and the guestPercent view weight 60, out of a total of 100.
        p.weight = guestPercent;
        homeBar.setLayoutParams(p);

        p = (LinearLayout.LayoutParams) aq.id(R.id.guestPercent).getView().getLayoutParams();
        p.weight = homePercent;
        guestBar.setLayoutParams(p);

        aq.id(R.id.matchRecommend).text(text);
        aq.id(R.id.textHomePercent).text(homePercent + "%");
        aq.id(R.id.textGuestPercent).text(guestPercent + "%");

        // These views are made visible explicitly, since recycled rows keep whatever visibility
        // they had before.
        aq.id(R.id.matchRecommend).visibility(View.VISIBLE);
        aq.id(R.id.percent).visibility(View.VISIBLE);
        aq.id(R.id.textHomePercent).visibility(View.VISIBLE);
        aq.id(R.id.textGuestPercent).visibility(View.VISIBLE);
    }

    @Override
    public int getHomeYellowCards(int position) {
        // Recommendation rows carry no card data, so all four card counts are 0.
        return 0;
    }

    @Override
    public int getHomeRedCards(int position) {
        return 0;
    }

    @Override
    public int getAwayYellowCards(int position) {
        return 0;
    }

    @Override
    public int getAwayRedCards(int position) {
        return 0;
    }

    @Override
    public String getStateLabel(int position) {
        // The state label and the state text are both the handicap string.
        return getStateText(position);
    }

    @Override
    public String getStateText(int position) {
        SoccerRecommendInfo info = ((SoccerRecommendInfo) matches.get(position));
        // A positive handicap gets an explicit plus sign: 1 gives "+1", while 0 gives "0" and -1
        // gives "-1".
        return (info.getLetGoal() > 0) ? "+" + info.getLetGoal() : info.getLetGoal() + "";
    }

    @Override
    public String getMinuteText(int position) {
        return "";
    }

    @Override
    public String getFirstHalfText(int position) {
        return "";
    }

    @Override
    public String getSecondHalfText(int position) {
        return "";
    }

    @Override
    public String getExtraTimeText(int position) {
        return "";
    }

    @Override
    public String getPenaltyText(int position) {
        return "";
    }

    @Override
    public String getDefaultStateText(int position) {
        return "";
    }

    @Override
    public int getAwayPlaceholder() {
        return R.drawable.soccer_away_club_placeholder;
    }

    @Override
    public int getHomePlaceholder() {
        return R.drawable.soccer_home_club_placeholder;
    }

    @Override
    public String getDetailUrl(int position) {
        String hightLightParam = "";
        // Live (state above 0) and finished (-1) matches add "#live" to the URL; for example,
        // issue 123 in a live match gives WEB + "/jczq/single/123#live".
        if (matches.get(position).getMatchState() > 0 || matches.get(position).getMatchState() == -1) {
            hightLightParam = "#live";
        }
        return ApiConfig.WEB + "/jczq/single/" + matches.get(position).getIssue() + hightLightParam;
    }

    @Override
    public int getItemCount() {
        // The row count comes straight from the matches list held by the base adapter.
        return matches.size();
    }

}

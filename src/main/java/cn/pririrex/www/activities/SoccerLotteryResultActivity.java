/*
 * Shows football results for jczq by date through the generic AthleticLotteryResultActivity. It
 * supplies the lottery type, the hour limit, Gson parsing into a SoccerMatchResult array and a row
 * renderer. Each date pick reloads results with a fresh renderer before the parent handles the
 * date. The bottom bar opens expert analysis in a web view, the live list or the recommendations.
 * The inner renderer turns the full-time and half-time score pairs into outcome labels, and any
 * pair that is null or shorter than two shows "--".
 */
package cn.pririrex.www.activities;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.MatchResult;
import cn.pririrex.www.entities.SoccerMatchResult;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;

import com.app.qqzb.R;
import com.google.gson.Gson;

import java.util.Date;

/**
 * 竞彩足球 results: win/draw/lose, handicap, total goals, half/full time and score, with the odds
 * of each. Scores are read as [home, away].
 */
public class SoccerLotteryResultActivity extends AthleticLotteryResultActivity<SoccerMatchResult> {

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle(getString(R.string.SoccerLottery));
        // Makes the bottom bar visible; its three buttons share this activity as click listener,
        // and onClick tells them apart by id.
        query.id(R.id.bottomBarRoot).visibility(View.VISIBLE);
        query.id(R.id.bottomOne).text("专家分析").clicked(this);
        query.id(R.id.bottomTwo).text("比赛直播").clicked(this);
        query.id(R.id.bottomThree).text("单场推荐").clicked(this);
    }

    @Override
    public void onDateSelected(Date date) {
        // Loads with a new renderer before the parent's handling of the date runs.
        loadResults(createAdapter(), date);
        super.onDateSelected(date);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bottomOne:
                startActivity(new Intent(getApplicationContext(), BrowserWebviewActivity.class)
                        .putExtra("webview_params", ApiUrls.EXPERT_NEWS + "&in=" + getLotteryType() + "_result"));
                break;
            case R.id.bottomTwo:
                startActivity(new Intent(getApplicationContext(), MatchLiveActivity.class).putExtra("defaultLive", 0));
                break;
            case R.id.bottomThree:
                startActivity(new Intent(getApplicationContext(), MatchRecommendActivity.class).putExtra("defaultLive", 0));
                break;
        }
    }

    @Override
    protected String getLotteryType() {
        return "jczq";
    }

    @Override
    protected int getHourLimit() {
        return 11;
    }

    @Override
    protected MatchResult[] parseResults(String raw) {
        // Gson maps the raw JSON array into SoccerMatchResult objects, returned under the
        // MatchResult[] type.
        return new Gson().fromJson(raw, SoccerMatchResult[].class);
    }

    @Override
    protected ResultAdapter createAdapter() {
        return new SoccerResultRenderer(this);
    }

    public class SoccerResultRenderer extends ResultAdapter {

        public SoccerResultRenderer(Context context) {
            super(context);
        }

        /**
         * A usable pair has at least two entries, read as [home, away].
         */
        private boolean hasScores(int[] scores) {
            return scores != null && scores.length > 1;
        }

        @Override
        public String formatScores(int[] scores) {
            if (!hasScores(scores)) return "--";
            // Compares home with away: [2,1] gives win, [1,1] draw, [0,2] lose.
            return getString(scores[0] > scores[1] ? R.string.win : scores[0] == scores[1] ? R.string.draw : R.string.lose);
        }

        @Override
        protected String getResultLabel(MatchResult result) {
            // A cancelled match shows 取消 even when a score is present.
            if (result.isCancel()) return "取消";
            return hasScores(result.getFull()) ? result.getFull()[0] + ":" + result.getFull()[1] : "--";
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_soccer_lottery_result;
        }

        @Override
        protected String getHomeAway(MatchResult result) {
            return result.getHome() + " vs " + result.getAway();
        }

        @Override
        protected String getScoreBracket(MatchResult result) {
            // The cast holds because parseResults builds only SoccerMatchResult objects.
            int[] half = ((SoccerMatchResult) result).getHalf();
            return hasScores(half) ? half[0] + ":" + half[1] : "";
        }

        @Override
        protected String getColumn1(MatchResult result) {
            return formatScores(result.getFull());
        }

        @Override
        protected String getColumn2(MatchResult result) {
            int[] scores = result.getFull();
            if (!hasScores(scores) || result.getConcede() == null) return "--";
            // Handicap result: the concede string is added to the home goals before comparing.
            // With scores [1,2], concede "+1" gives 2.0 against 2, a draw, and "-1" gives 0.0, a
            // lose. A concede that is not a number makes parseFloat throw.
            float home = scores[0] + Float.parseFloat(result.getConcede());
            return getString(home > scores[1] ? R.string.win : home == scores[1] ? R.string.draw : R.string.lose) + "(" + result.getConcede() + ")";
        }

        @Override
        protected String getColumn3(MatchResult result) {
            int[] scores = result.getFull();
            // Total goals: [2,1] gives 3球.
            return hasScores(scores) ? (scores[0] + scores[1]) + "球" : "--";
        }

        @Override
        protected String getColumn4(MatchResult result) {
            int[] half = ((SoccerMatchResult) result).getHalf();
            // Half/full joins two labels. Half [1,0] with full [1,1] gives the win label followed
            // by the draw label.
            return hasScores(half) && hasScores(result.getFull()) ? formatScores(half) + formatScores(result.getFull()) : "--";
        }

        @Override
        protected String getColumn5(MatchResult result) {
            return getResultLabel(result);
        }

        @Override
        protected String getSpread1(MatchResult result) {
            // Spreads 1 to 5 carry spf, rqspf, zjq, bqc and bf in the same order as columns 1 to
            // 5.
            return "" + ((SoccerMatchResult) result).getSpf();
        }

        @Override
        protected String getSpread2(MatchResult result) {
            return "" + ((SoccerMatchResult) result).getRqspf();
        }

        @Override
        protected String getSpread3(MatchResult result) {
            return "" + ((SoccerMatchResult) result).getZjq();
        }

        @Override
        protected String getSpread4(MatchResult result) {
            return "" + ((SoccerMatchResult) result).getBqc();
        }

        @Override
        protected String getSpread5(MatchResult result) {
            return "" + ((SoccerMatchResult) result).getBf();
        }
    }
}

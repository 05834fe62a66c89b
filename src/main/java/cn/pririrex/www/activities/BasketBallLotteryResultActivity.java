/*
 * Shows basketball ("jclq") lottery results for a picked date on top of
 * AthleticLotteryResultActivity. Each date pick builds a new BasketBallResultRenderer and passes
 * it with the date to loadResults, then lets the parent handle the date. parseResults makes Gson
 * return BasketballMatchResult objects, and the renderer casts every MatchResult to that type for
 * the basketball fields. The renderer turns each result's full score pair into win/lose, handicap,
 * over/under and margin texts. The bottom bar adds links to expert analysis and single-match
 * recommendations.
 */
package cn.pririrex.www.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.BasketballMatchResult;
import cn.pririrex.www.entities.MatchResult;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;

import com.app.qqzb.R;
import com.google.gson.Gson;

import java.util.Date;

public class BasketBallLotteryResultActivity extends AthleticLotteryResultActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDateSelected(Date date) {
        // A new adapter is built on every date pick, and results load before the parent's own date
        // handling runs.
        loadResults(createAdapter(), date);
        super.onDateSelected(date);
    }

    @Override
    public void onDateUnselected(Date date) {

    }

    @Override
    protected void initViews() {
        super.initViews();
        setToolbarTitle(getString(R.string.BasketLottery));
        // Only the first and third bottom buttons get text and this activity as click listener;
        // the second is hidden and gets no listener.
        query.id(R.id.bottomBarRoot).visibility(View.VISIBLE);
        query.id(R.id.bottomOne).text("专家分析").clicked(this);
        query.id(R.id.bottomTwo).visibility(View.GONE);
        query.id(R.id.bottomThree).text("单场推荐").clicked(this);
    }

    @Override
    public void onClick(View v) {
        // The parent's click handling runs first, so its own buttons keep working before the
        // bottom-bar cases are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bottomOne:
                // 专家分析
                startActivity(new Intent(getApplicationContext(), BrowserWebviewActivity.class)
                        .putExtra("webview_params", ApiUrls.EXPERT_NEWS + "&in=jczq_result"));
                break;
            case R.id.bottomTwo:
                startActivity(new Intent(getApplicationContext(), MatchLiveActivity.class)
                        .putExtra("defaultLive", 1));
                break;
            case R.id.bottomThree:
                // 单场推荐
                startActivity(new Intent(getApplicationContext(), MatchRecommendActivity.class)
                        .putExtra("defaultLive", 1)
                );
                break;
        }
    }

    @Override
    protected int getHourLimit() {
        return 15;
    }


    /**
     * In every column helper, index 0 of getFull() is the home score and index 1 the away score: a
     * higher scores[0] is reported as a home win (主胜). An empty or null array gives "--".
     */
    public class BasketBallResultRenderer extends ResultAdapter {


        public BasketBallResultRenderer(Context context) {
            super(context);
        }

        @Override
        protected String getColumn1(MatchResult result) {
            // formatScores gives the home team's win or lose text, and "主" is prefixed only when a
            // score exists, so a missing score stays a bare "--".
            String string = formatScores(result.getFull());
            if (!"--".equals(string)) {
                string = "主" + string;
            }
            return string;
        }

        @Override
        protected String getColumn2(MatchResult result) {
            int[] scores = result.getFull();
            String string = "--";
            if (scores != null && scores.length > 0) {
                // getConcede must parse as a float, or Float.valueOf throws. Example: scores {98,
                // 100} with concede "3.5" gives 101.5 > 100, so "主胜(+3.5)"; an exact tie after the
                // handicap counts as 主负.
                float concede = Float.valueOf(result.getConcede());
                if (scores[0] + concede > scores[1]) {
                    string = "主胜" + "(" + formatConcede(concede) + ")";
                } else {
                    string = "主负" + "(" + formatConcede(concede) + ")";
                }
            }
            return string;
        }

        public String formatConcede(float concede) {
            // Only positive values get an explicit "+"; negatives keep their own sign and zero
            // prints as "0.0", e.g. 3.5 becomes "+3.5" and -2.0 stays "-2.0".
            return concede > 0 ? "+" + concede : "" + concede;
        }

        @Override
        protected String getColumn3(MatchResult result) {
            BasketballMatchResult basketballMatchResult = (BasketballMatchResult) result;
            int[] scores = result.getFull();
            String string = "--";
            if (scores != null && scores.length > 0) {
                // getDxfx is the total-points line, and "--" means no line, which leaves the
                // column at "--". Example: 98 + 100 = 198 against "195.5" gives the big-score text
                // with "(195.5)"; a total equal to the line gets the small-score text.
                if (!"--".equals(basketballMatchResult.getDxfx())) {
                    if (scores[0] + scores[1] > Float.valueOf(basketballMatchResult.getDxfx())) {
                        string = BasketBallLotteryResultActivity.this.getString(R.string.bigScore) + "(" + basketballMatchResult.getDxfx() + ")";
                    } else {
                        string = BasketBallLotteryResultActivity.this.getString(R.string.smallScore) + "(" + basketballMatchResult.getDxfx() + ")";
                    }
                }
            }
            return string;
        }

        @Override
        protected String getColumn4(MatchResult result) {
            int[] scores = result.getFull();
            String string = "--";
            if (scores != null && scores.length > 0) {
                // A drawn score falls into the else branch and shows as "客胜 0".
                if (scores[0] > scores[1]) {
                    string = "主胜 " + (scores[0] - scores[1]);
                } else {
                    string = "客胜 " + (scores[1] - scores[0]);
                }
            }
            return string;
        }

        @Override
        protected String getColumn5(MatchResult result) {
            int[] scores = result.getFull();
            String string = "--";
            if (scores != null && scores.length > 0) {
                if (scores[0] > scores[1]) {
                    // Uses the same comparison as getColumn4, but takes its label text from string
                    // resources.
                    string = BasketBallLotteryResultActivity.this.getString(R.string.homeWin) + (scores[0] - scores[1]);
                } else {
                    string = BasketBallLotteryResultActivity.this.getString(R.string.awayWin) + (scores[1] - scores[0]);
                }
            }
            return string;
        }

        @Override
        protected String getSpread1(MatchResult result) {
            BasketballMatchResult basketballMatchResult = (BasketballMatchResult) result;
            // Values at or below -1 are shown as "-" instead of the number.
            return basketballMatchResult.getSpf() <= -1.0F ? "-" : "" + basketballMatchResult.getSpf();
        }

        @Override
        protected String getSpread2(MatchResult result) {
            BasketballMatchResult basketballMatchResult = (BasketballMatchResult) result;
            return basketballMatchResult.getRfspf() + "";
        }

        @Override
        protected String getSpread3(MatchResult result) {
            BasketballMatchResult basketballMatchResult = (BasketballMatchResult) result;
            return "" + basketballMatchResult.getDxf();
        }

        @Override
        protected String getSpread4(MatchResult result) {
            BasketballMatchResult basketballMatchResult = (BasketballMatchResult) result;
            return "" + basketballMatchResult.getSfc();
        }

        @Override
        protected String getSpread5(MatchResult result) {
            BasketballMatchResult basketballMatchResult = (BasketballMatchResult) result;
            return "" + basketballMatchResult.getSfc();
        }

        @Override
        protected String getScoreBracket(MatchResult result) {
            int[] scores = result.getFull();
            String string = "--";
            if (scores != null && scores.length > 0) {
                // The total points of both teams, e.g. {98, 100} gives "198".
                string = "" + (scores[0] + scores[1]);
            }
            return string;
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.list_item_basketball_lottery_result;
        }

        @Override
        protected String getResultLabel(MatchResult result) {
            String string = "";
            // A cancelled match shows "取消" even if a score array is present.
            if (result.isCancel()) {
                string = "取消";
            } else {
                int[] scores = result.getFull();
                if (scores != null && scores.length > 0) {
                    // Printed away:home, e.g. {98, 100} gives "100:98", the same order as
                    // getHomeAway's "away vs home".
                    string = scores[1] + ":" + scores[0];
                } else {
                    string = "--";
                }
            }
            return string;
        }

        @Override
        public String formatScores(int[] scores) {
            String string = "--";
            if (scores != null && scores.length > 0) {
                // Equal scores count as a loss for the home side.
                if (scores[0] > scores[1]) {
                    string = BasketBallLotteryResultActivity.this.getString(R.string.win);
                } else {
                    string = BasketBallLotteryResultActivity.this.getString(R.string.lose);
                }
            }
            return string;
        }

        @Override
        protected String getHomeAway(MatchResult result) {
            return result.getAway() + " vs " + result.getHome();
        }
    }

    @Override
    protected String getLotteryType() {
        return "jclq";
    }

    @Override
    protected MatchResult[] parseResults(String body) {
        Gson gson = new Gson();
        // The body must be a JSON array of objects, and they are created as BasketballMatchResult
        // so the renderer's casts hold.
        return gson.fromJson(body, BasketballMatchResult[].class);
    }

    @Override
    protected ResultAdapter createAdapter() {
        return new BasketBallResultRenderer(this);
    }
}

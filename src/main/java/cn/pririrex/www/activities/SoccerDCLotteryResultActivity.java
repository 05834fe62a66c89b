package cn.pririrex.www.activities;

import com.app.qqzb.R;

/** 北京单场 results of the issue given in the "issue" extra, by day like the jczq screen. */
public class SoccerDCLotteryResultActivity extends SoccerLotteryResultActivity {

    @Override
    protected void initViews() {
        super.initViews();
        String issue = getIntent().getStringExtra("issue");
        setToolbarTitle(getString(getTitleRes()) + (issue != null ? " " + issue + getString(R.string.cycle) : ""));
    }

    protected int getTitleRes() {
        return R.string.SoccerDCLottery;
    }

    @Override
    protected String getLotteryType() {
        return "dc";
    }
}

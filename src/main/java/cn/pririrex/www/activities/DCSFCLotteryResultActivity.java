package cn.pririrex.www.activities;

import com.app.qqzb.R;

/** 北京单场胜负过关 results of the issue given in the "issue" extra. */
public class DCSFCLotteryResultActivity extends SoccerDCLotteryResultActivity {

    @Override
    protected int getTitleRes() {
        return R.string.DCSFCLottery;
    }

    @Override
    protected String getLotteryType() {
        return "dcsfgg";
    }
}

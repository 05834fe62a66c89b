package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.SsqTrendResultAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

/** 七星彩 draws: seven digits, none of them a blue ball. */
public class TrendQxcResultFragment extends SsqTrendResultFragment {
    @Override
    public SsqTrendResultAdapter buildAdapter(TrendSsqInfo trendSsqInfo) {
        return new SsqTrendResultAdapter(trendSsqInfo.getTrend(), 0);
    }
}

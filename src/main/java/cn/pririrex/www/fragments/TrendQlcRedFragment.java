package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.TrendChartAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

/** 七乐彩 red-ball trend: the seven basic numbers of each draw over 01 to 30. */
public class TrendQlcRedFragment extends TrendBaseFragment<TrendSsqInfo> {
    @Override
    protected TrendChartAdapter createChartAdapter(TrendSsqInfo info) {
        return new TrendChartAdapter(info.getTrend(), 1, 30, 0, 7);
    }
}

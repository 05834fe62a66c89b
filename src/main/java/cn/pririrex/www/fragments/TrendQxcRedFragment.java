package cn.pririrex.www.fragments;

import cn.pririrex.www.adapters.TrendChartAdapter;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.TrendSsqInfo;

/** 七星彩 trend of one digit position (setPosition 0 to 6) over the values 0 to 9, the seventh over 0 to 14. */
public class TrendQxcRedFragment extends TrendBaseFragment<TrendQxcInfo> {
    @Override
    protected TrendChartAdapter createChartAdapter(TrendSsqInfo info) {
        return new TrendChartAdapter(info.getTrend(), 0, position == 6 ? 14 : 9, position, position + 1);
    }
}

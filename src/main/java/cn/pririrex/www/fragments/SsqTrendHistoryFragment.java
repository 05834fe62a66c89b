/*
 * Shows trend history rows built from a TrendSsqInfo that the host activity passed in, with
 * pull-to-refresh, load-more and the default item divider turned off. The header's period label
 * follows the filter value.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.SsqTrendHistoryAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.qqzb.R;
import com.app.vipc.databinding.FragmentSsqTrendHistoryBinding;

public class SsqTrendHistoryFragment extends RecyclerViewBaseFragment {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView.removeItemDecoration(itemDecoration);
        setLoadMoreEnabled(false);
        swipeRefreshLayout.setEnabled(false);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ssq_trend_history;
    }

    @Override
    public void refreshData(boolean isRefresh) {

        // Reads the TrendSsqInfo stored as "infos" in the intent's "bundle" extra; "first"
        // defaults to 1 when absent.
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        TrendSsqInfo trendSsqInfo = bundle.getParcelable("infos");

        SsqTrendHistoryAdapter ssqTrendHistoryAdapter = new SsqTrendHistoryAdapter(trendSsqInfo);
        ssqTrendHistoryAdapter.first = bundle.getInt("first", 1);
        recyclerView.setAdapter(ssqTrendHistoryAdapter);
    }

    @Override
    public void loadMoreData(boolean isRefresh) {

    }

    @Override
    public void onFilterChanged(Object value) {
        super.onFilterChanged(value);

        FragmentSsqTrendHistoryBinding header = ((FragmentSsqTrendHistoryBinding) binding);
        String data=(String)value;
        // "year" shows as this year; any other value is a period count, so "30" becomes "近30期".
        header.setPeriod(data.equals("year")?"今年":"近"+data+"期");
        header.executePendingBindings();
    }
}

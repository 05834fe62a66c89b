/*
 * Lists trend results from a TrendSsqInfo that the host activity passed in, reversing the trend
 * list before the adapter is built. Refresh gestures and paging are off. The spinner is shown
 * while the view starts and is hidden half a second after the adapter is set.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.SsqTrendResultAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.qqzb.R;

import java.util.Collections;

public class SsqTrendResultFragment extends RecyclerViewBaseFragment {
    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        recyclerView.removeItemDecoration(itemDecoration);
        setLoadMoreEnabled(false);
        swipeRefreshLayout.setEnabled(false);
        // Posted to the layout's queue so the spinner starts after this setup returns.
        swipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(true);
            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_ssq_trend_result;
    }

    @Override
    public void refreshData(boolean isRefresh) {
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        TrendSsqInfo trendSsqInfo = bundle.getParcelable("infos");
        // Reverses the list held by the parceled object in place, so the adapter and any other
        // holder of that list see the reversed order.
        Collections.reverse(trendSsqInfo.getTrend());
        SsqTrendResultAdapter ssqTrendResultAdapter = buildAdapter(trendSsqInfo);
        recyclerView.setAdapter(ssqTrendResultAdapter);
        // The 500 ms delay keeps the spinner visible briefly after the adapter is set.
        swipeRefreshLayout.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false);
            }
        },500);
    }

    @Override
    public void loadMoreData(boolean isRefresh) {

    }

    public SsqTrendResultAdapter buildAdapter(TrendSsqInfo trendSsqInfo) {
        return new SsqTrendResultAdapter(trendSsqInfo.getTrend(), 3);
    }
}

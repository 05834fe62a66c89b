/*
 * Chart page with paging and pull-to-refresh off. Its data comes from updateInfo or from the
 * "infos" parcel in the activity intent's "bundle" extra. Each refreshData sets a fresh adapter
 * from the subclass's createChartAdapter when data is present.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import cn.pririrex.www.adapters.TrendChartAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.qqzb.R;

/** A trend chart page: shows one position of the draw data handed to it by its activity. */
public abstract class TrendBaseFragment<T> extends RecyclerViewBaseFragment {
    protected int position;
    protected T info;

    /**
     * Subclasses read this when they build the adapter, so set it before the data is drawn.
     */
    public void setPosition(int position) {
        this.position = position;
    }

    public void updateInfo(T info) {
        this.info = info;
        // Before the view exists only the field is set; initView draws it later.
        if (recyclerView != null) {
            refreshData(true);
        }
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setLoadMoreEnabled(false);
        swipeRefreshLayout.setEnabled(false);
        Bundle bundle = getActivity().getIntent().getBundleExtra("bundle");
        // Data already passed through updateInfo takes precedence over the intent's.
        if (info == null && bundle != null) info = (T) bundle.getParcelable("infos");
        refreshData(true);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_trend_chart;
    }

    @Override
    public void refreshData(boolean isRefresh) {
        if (info != null) {
            recyclerView.setAdapter(createChartAdapter((TrendSsqInfo) info));
        }
    }

    @Override
    public void loadMoreData(boolean isRefresh) {
    }

    protected abstract TrendChartAdapter createChartAdapter(TrendSsqInfo info);
}

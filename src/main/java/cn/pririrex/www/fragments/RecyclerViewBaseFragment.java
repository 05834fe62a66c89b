package cn.pririrex.www.fragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;

import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

public abstract class RecyclerViewBaseFragment extends BaseFragment {
    protected RecyclerView recyclerView;
    protected SwipeRefreshLayout swipeRefreshLayout;
    protected RecyclerView.ItemDecoration itemDecoration;
    protected ViewDataBinding binding;
    protected double dividerHeight = 1;
    protected String issue;
    private boolean loadMoreEnabled = true;
    private boolean loadingMore;
    private boolean issueSet;
    private RecyclerView.OnScrollListener pagingListener;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        binding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        setContentLayout(binding != null ? binding.getRoot() : inflater.inflate(getLayoutResId(), container, false));
        swipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setOnRefreshListener(this);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
        itemDecoration = createDividerDecoration();
        recyclerView.addItemDecoration(itemDecoration);
        recyclerView.addOnScrollListener(pagingListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Also on the zero scroll after a layout, so a short page fills itself (even while the spinner of the
                // refresh that brought it still turns); a page out of sight waits until it is shown.
                if (dy >= 0 && getUserVisibleHint() && loadMoreEnabled && !loadingMore && (dy == 0 || !swipeRefreshLayout.isRefreshing())
                        && layoutManager.findLastVisibleItemPosition() >= layoutManager.getItemCount() - 1) {
                    loadingMore = true;
                    loadMoreData(false);
                }
            }
        });
        // an issue set before the view was made is shown now
        if (issueSet) {
            refreshData(true);
        }
    }

    protected HorizontalDividerItemDecoration createDividerDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getHostContext())
                .color(getResources().getColor(R.color.newDivider6))
                .size(AppUtils.dpToPx(getHostContext(), dividerHeight)).build();
    }

    public abstract int getLayoutResId();

    public abstract void refreshData(boolean isRefresh);

    public abstract void loadMoreData(boolean isRefresh);

    @Override
    public void onRefresh() {
        refreshData(true);
    }

    public void setRefreshing(boolean refreshing) {
        if (!refreshing) {
            loadingMore = false;
        }
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(refreshing);
        }
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
        loadingMore = false;
    }

    public void onFilterChanged(Object value) {
        refreshData(true);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // a page shown again pages if it skipped that while out of sight (posted, after a page that loads when shown has
        // started; while that refresh is on its way, the layout of its answer pages instead)
        if (isVisibleToUser && recyclerView != null) {
            recyclerView.post(() -> {
                if (recyclerView.getAdapter() != null && !swipeRefreshLayout.isRefreshing()) pagingListener.onScrolled(recyclerView, 0, 0);
            });
        }
    }

    public void setIssue(String issue) {
        this.issue = issue;
        issueSet = true;
        if (recyclerView != null) {
            refreshData(true);
        }
    }
}

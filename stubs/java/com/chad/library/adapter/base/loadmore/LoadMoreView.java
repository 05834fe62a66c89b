// Stands in for BaseRecyclerViewAdapterHelper's loadmore.LoadMoreView: the footer row that shows loading, failed or no-more.
package com.chad.library.adapter.base.loadmore;

import com.chad.library.adapter.base.BaseViewHolder;

public abstract class LoadMoreView {
    public static final int STATUS_DEFAULT = 1;
    public static final int STATUS_LOADING = 2;
    public static final int STATUS_FAIL = 3;
    public static final int STATUS_END = 4;
    private int loadMoreStatus = STATUS_DEFAULT;
    private boolean loadMoreEndGone;

    public abstract int getLayoutId();

    protected abstract int getLoadingViewId();

    protected abstract int getLoadFailViewId();

    protected abstract int getLoadEndViewId();

    public int getLoadMoreStatus() {
        return loadMoreStatus;
    }

    public void setLoadMoreStatus(int loadMoreStatus) {
        this.loadMoreStatus = loadMoreStatus;
    }

    public boolean isLoadEndMoreGone() {
        return loadMoreEndGone;
    }

    public void setLoadMoreEndGone(boolean loadMoreEndGone) {
        this.loadMoreEndGone = loadMoreEndGone;
    }

    public void convert(BaseViewHolder holder) {
        // Unlike the library, where STATUS_DEFAULT hides the loading, fail and end views alike,
        // this stub also shows the loading view in that status.
        show(holder, getLoadingViewId(), loadMoreStatus == STATUS_LOADING || loadMoreStatus == STATUS_DEFAULT);
        show(holder, getLoadFailViewId(), loadMoreStatus == STATUS_FAIL);
        show(holder, getLoadEndViewId(), loadMoreStatus == STATUS_END);
    }

    private void show(BaseViewHolder holder, int viewId, boolean visible) {
        if (viewId != 0) holder.getView(viewId).setVisibility(visible ? android.view.View.VISIBLE : android.view.View.GONE);
    }
}

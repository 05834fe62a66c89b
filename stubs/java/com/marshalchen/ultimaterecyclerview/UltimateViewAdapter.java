// Stands in for UltimateRecyclerView's UltimateViewAdapter: rows plus an optional parallax header row and load-more footer row.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

public abstract class UltimateViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int VIEW_TYPE_HEADER = 1001;
    public static final int VIEW_TYPE_FOOTER = 1002;
    protected View customHeaderView;
    protected View customLoadMoreView;
    boolean loadMoreShown;

    // rows without header and footer
    public abstract int getAdapterItemCount();

    // a row's holder
    public abstract RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent);

    // a holder around a row, the header or the footer view
    public RecyclerView.ViewHolder getViewHolder(View view) {
        return new UltimateRecyclerviewViewHolder(view);
    }

    // sticky section headers, which this stand-in does not draw
    public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        return null;
    }

    public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
    }

    public long generateHeaderId(int position) {
        return 0;
    }

    public void setCustomLoadMoreView(View loadMoreView) {
        customLoadMoreView = loadMoreView;
        notifyDataSetChanged();
    }

    void setCustomHeaderView(View headerView) {
        customHeaderView = headerView;
        notifyDataSetChanged();
    }

    void showLoadMore(boolean shown) {
        if (loadMoreShown != shown) {
            loadMoreShown = shown;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return getAdapterItemCount() + (customHeaderView != null ? 1 : 0) + (customLoadMoreView != null && loadMoreShown ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (customHeaderView != null && position == 0) return VIEW_TYPE_HEADER;
        if (customLoadMoreView != null && loadMoreShown && position == getItemCount() - 1) return VIEW_TYPE_FOOTER;
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_HEADER) return getViewHolder(customHeaderView);
        if (viewType == VIEW_TYPE_FOOTER) return getViewHolder(customLoadMoreView);
        return onCreateViewHolder(parent);
    }
}

// Stands in for UltimateRecyclerView: a RecyclerView with pull-to-refresh, load-more at the end, a parallax header and a tappable empty view.
package com.marshalchen.ultimaterecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

public class UltimateRecyclerView extends FrameLayout {
    public RecyclerView mRecyclerView;
    private SwipeRefreshLayout refreshLayout;
    private TextView emptyView;
    private OnLoadMoreListener onLoadMoreListener;
    private boolean loadMoreEnabled;
    private int loadMoreRequestedAt = -1;
    private View parallaxHeader;

    private final RecyclerView.AdapterDataObserver emptyObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            updateEmptyView();
        }
    };

    public UltimateRecyclerView(Context context) {
        this(context, null);
    }

    public UltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshLayout = new SwipeRefreshLayout(context);
        refreshLayout.setEnabled(false);
        mRecyclerView = new RecyclerView(context);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        refreshLayout.addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(refreshLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        emptyView = new TextView(context);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("暂无数据");
        emptyView.setVisibility(GONE);
        addView(emptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (parallaxHeader != null && parallaxHeader.getParent() == mRecyclerView) {
                    parallaxHeader.setTranslationY(mRecyclerView.computeVerticalScrollOffset() / 2f);
                }
                checkLoadMore();
            }
        });
    }

    private void checkLoadMore() {
        if (!loadMoreEnabled || onLoadMoreListener == null || mRecyclerView.getAdapter() == null
                || !(mRecyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;
        int itemCount = mRecyclerView.getAdapter().getItemCount();
        int lastVisible = ((LinearLayoutManager) mRecyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (itemCount > 0 && lastVisible >= itemCount - 1 && loadMoreRequestedAt != itemCount) {
            loadMoreRequestedAt = itemCount;
            onLoadMoreListener.loadMore(itemCount, lastVisible);
        }
    }

    private void updateEmptyView() {
        RecyclerView.Adapter adapter = mRecyclerView.getAdapter();
        int count = adapter instanceof UltimateViewAdapter ? ((UltimateViewAdapter) adapter).getAdapterItemCount()
                : adapter == null ? -1 : adapter.getItemCount();
        emptyView.setVisibility(count == 0 ? VISIBLE : GONE);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        if (mRecyclerView.getAdapter() != null) mRecyclerView.getAdapter().unregisterAdapterDataObserver(emptyObserver);
        mRecyclerView.setAdapter(adapter);
        loadMoreRequestedAt = -1;
        parallaxHeader = null;
        if (adapter != null) adapter.registerAdapterDataObserver(emptyObserver);
        if (adapter instanceof UltimateViewAdapter) ((UltimateViewAdapter) adapter).showLoadMore(loadMoreEnabled);
        updateEmptyView();
    }

    public RecyclerView.Adapter getAdapter() {
        return mRecyclerView.getAdapter();
    }

    public void setParallaxHeader(View header) {
        parallaxHeader = header;
        if (mRecyclerView.getAdapter() instanceof UltimateViewAdapter) ((UltimateViewAdapter) mRecyclerView.getAdapter()).setCustomHeaderView(header);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void reenableLoadmore() {
        loadMoreEnabled = true;
        if (mRecyclerView.getAdapter() instanceof UltimateViewAdapter) ((UltimateViewAdapter) mRecyclerView.getAdapter()).showLoadMore(true);
    }

    public void disableLoadmore() {
        loadMoreEnabled = false;
        if (mRecyclerView.getAdapter() instanceof UltimateViewAdapter) ((UltimateViewAdapter) mRecyclerView.getAdapter()).showLoadMore(false);
    }

    public void setHasFixedSize(boolean hasFixedSize) {
        mRecyclerView.setHasFixedSize(hasFixedSize);
    }

    public void scrollVerticallyToPosition(int position) {
        mRecyclerView.scrollToPosition(position);
    }

    public void setDefaultOnRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        refreshLayout.setEnabled(listener != null);
        refreshLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        refreshLayout.setRefreshing(refreshing);
    }

    public void setEmptyViewOnclickListener(OnClickListener listener) {
        emptyView.setOnClickListener(listener);
    }

    public interface OnLoadMoreListener {
        void loadMore(int itemsCount, int maxLastVisiblePosition);
    }
}

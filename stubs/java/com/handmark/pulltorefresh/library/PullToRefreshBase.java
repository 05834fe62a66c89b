// Stands in for handmark PullToRefresh's PullToRefreshBase: a view that refreshes on a pull from the top or on reaching the end.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public abstract class PullToRefreshBase<T extends View> extends SwipeRefreshLayout {
    private final T refreshableView;
    private Mode mode = Mode.PULL_FROM_START;
    private boolean pullToRefreshEnabled = true;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView = createRefreshableView(context);
        addView(refreshableView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        super.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (onRefreshListener != null) onRefreshListener.onRefresh(PullToRefreshBase.this);
            }
        });
        updateEnabled();
    }

    protected abstract T createRefreshableView(Context context);

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
        updateEnabled();
    }

    public void setPullToRefreshEnabled(boolean enabled) {
        pullToRefreshEnabled = enabled;
        updateEnabled();
    }

    private void updateEnabled() {
        setEnabled(pullToRefreshEnabled && (mode == Mode.PULL_FROM_START || mode == Mode.BOTH));
    }

    public void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    public void onRefreshComplete() {
        setRefreshing(false);
    }

    // Called by the subclass when its content has been scrolled to the end.
    protected void onReachedEnd() {
        // Unlike the library, where PULL_FROM_END waits for the user to pull up past the last
        // item, this stub refreshes once the end is reached, showing the top spinner.
        if (pullToRefreshEnabled && (mode == Mode.PULL_FROM_END || mode == Mode.BOTH) && !isRefreshing() && onRefreshListener != null) {
            setRefreshing(true);
            onRefreshListener.onRefresh(this);
        }
    }

    /**
     * The library's enum also has DISABLED and MANUAL_REFRESH_ONLY.
     */
    public enum Mode {
        PULL_FROM_START, PULL_FROM_END, BOTH
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }
}

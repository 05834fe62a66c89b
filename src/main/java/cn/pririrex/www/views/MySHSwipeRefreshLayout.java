/*
 * Routes both gestures of a SwipeRefreshLayout to one LoadListener. The pull gesture is forwarded
 * by the listener set in the constructor. Load-more comes from a scroll listener that
 * onFinishInflate attaches to each direct RecyclerView child. The loadingMore flag blocks repeat
 * requests until the caller calls finishLoadMore, and finishRefresh stops the spinner in the same
 * way.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** Pull down to refresh; scrolling the list to its end loads more, until finishLoadMore. */
public class MySHSwipeRefreshLayout extends SwipeRefreshLayout {
    private LoadListener listener;
    private boolean loadmoreEnable = true;
    /**
     * Set when onLoadMore fires and cleared only by finishLoadMore; if the caller never clears it,
     * no later load-more is requested.
     */
    private boolean loadingMore;

    public MySHSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(() -> {
            if (listener != null) {
                listener.onRefresh();
            }
        });
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Done after inflation so that children declared in XML exist. A RecyclerView added later
        // in code, or nested deeper than a direct child, gets no listener.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof RecyclerView) {
                ((RecyclerView) getChildAt(i)).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView view, int dx, int dy) {
                        // Needs a real downward scroll and a list that can no longer scroll down.
                        // Zero-delta calls, such as those after a layout pass, are ignored, so a
                        // list too short to scroll never asks for more.
                        if (dy > 0 && loadmoreEnable && !loadingMore && listener != null && !view.canScrollVertically(1)) {
                            loadingMore = true;
                            listener.onLoadMore();
                        }
                    }
                });
            }
        }
    }

    public void setListener(LoadListener listener) {
        this.listener = listener;
    }

    public void finishRefresh() {
        setRefreshing(false);
    }

    public void finishLoadMore() {
        loadingMore = false;
    }

    /**
     * Disabling the whole layout turns off the pull gesture. The load-more listener on the child
     * list does not check this flag.
     */
    public void setRefreshEnable(boolean enable) {
        setEnabled(enable);
    }

    public void setLoadmoreEnable(boolean enable) {
        loadmoreEnable = enable;
    }

    public interface LoadListener {
        void onRefresh();

        void onLoadMore();
    }
}

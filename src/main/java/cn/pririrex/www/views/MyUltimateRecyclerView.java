/*
 * Owns its own RecyclerView and fills it page by page through a PagedDataSource. The pull gesture
 * and getFirstData request the first page with reset; reaching the list's end requests page + 1 of
 * PAGE_SIZE items. One load runs at a time, guarded by the loading flag. The response callback
 * advances the page count and lets the data source update the adapter and decide whether paging
 * continues. The data source must be set before any refresh or scroll, because both dereference
 * it.
 */
package cn.pririrex.www.views;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** A pull-to-refresh list that pages through a PagedDataSource: first page on refresh, next pages at the end. */
public class MyUltimateRecyclerView extends SwipeRefreshLayout {
    /**
     * Sent only with next-page requests; the first-page call takes no size.
     */
    private static final int PAGE_SIZE = 20;
    private final RecyclerView recyclerView;
    private PagedDataSource dataSource;
    private boolean loading;
    /**
     * False until a response has been handled, so no next page is requested before the first page
     * arrives.
     */
    private boolean hasMore;
    /**
     * Number of pages loaded so far: 0 before the first page, 1 after it. A next-page request asks
     * for page + 1.
     */
    private int page;

    public MyUltimateRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        addView(recyclerView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        setOnRefreshListener(this::getFirstData);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView view, int dx, int dy) {
                // Accepting dy == 0 includes the calls RecyclerView makes after a layout pass. A
                // first page too short to fill the screen is then already at its end, so the next
                // page is requested without any scrolling.
                if (dy >= 0 && hasMore && !loading && !view.canScrollVertically(1)) {
                    load(dataSource.createNextPageCall(page + 1, PAGE_SIZE), false);
                }
            }
        });
    }

    public void setPagedDataSource(PagedDataSource dataSource) {
        this.dataSource = dataSource;
    }

    public void setDividerSize(final int size) {
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.set(0, 0, 0, size);
            }
        });
    }

    /**
     * Only shows the spinner and starts no load. It is posted so that it runs after the view is
     * attached and laid out.
     */
    public void prepareLoading() {
        post(() -> setRefreshing(true));
    }

    public void getFirstData() {
        // Cleared before the request so a later next-page call counts from the start even if this
        // load fails.
        page = 0;
        load(dataSource.createFirstPageCall(), true);
    }

    @SuppressWarnings("unchecked")
    private void load(Call call, final boolean reset) {
        // Set before enqueueing so scroll events during the request cannot start a second load.
        loading = true;
        call.enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                // Retrofit delivers these callbacks on the Android main thread, so the view state
                // and the spinner can be changed here directly.
                loading = false;
                setRefreshing(false);
                if (response.isSuccessful() && response.body() != null) {
                    // Only a successful response with a body advances the count. Example: after a
                    // refresh page is 1; reaching the end requests page 2, and page becomes 2 only
                    // when that response succeeds.
                    page = reset ? 1 : page + 1;
                    dataSource.onDataLoaded(response, reset);
                }
                // Asked for every response, including unsuccessful ones, so the data source
                // decides whether paging stops after an error status.
                hasMore = dataSource.hasMoreData(response);
            }

            @Override
            public void onFailure(Call call, Throwable t) {
                // hasMore and page stay as they were, so the next scroll to the end retries the
                // same page.
                loading = false;
                setRefreshing(false);
            }
        });
    }

    public RecyclerView.Adapter getAdapter() {
        return recyclerView.getAdapter();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        recyclerView.setAdapter(adapter);
    }

    public interface PagedDataSource<T> {
        Call<T> createFirstPageCall();

        Call<T> createNextPageCall(int page, int size);

        void onDataLoaded(Response<T> response, boolean reset);

        boolean hasMoreData(Response<T> response);
    }
}

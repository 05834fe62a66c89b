/*
 * Wires an UltimateRecyclerView to a screen's LoadingListener. It sets a vertical list, turns
 * pull-to-refresh into onRefreshStart plus loadData(false), and turns reaching the list's end into
 * a next-page call. Every reply, whether from Retrofit or AQuery, goes through deliver. Deliver
 * clears the busy flag, stops the spinner, installs or keeps the adapter, and re-enables or
 * disables load-more according to hasMoreData.
 */
package cn.pririrex.www.manager;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

import java.util.List;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Pull to refresh and paging of an UltimateRecyclerView; the screen builds the requests and
// parses the pages. Mode 100 is the first page (a new adapter), 200 a further page.
public class RecyclerViewLoadingManager {
    private static final int MODE_REFRESH = 100;
    private static final int MODE_MORE = 200;
    private final UltimateRecyclerView recyclerView;
    private final LoadingListener listener;
    /**
     * True from the start of a next-page request until its reply is delivered. It keeps repeated
     * load-more events from requesting the same page twice.
     */
    private boolean loading;

    public interface LoadingListener {
        void loadData(boolean isContinous);

        Call createFirstPageCall();

        Call createPageCall(int refreshMode, int startIndex);

        void onPageStart(int refreshMode, int startIndex);

        boolean hasMoreData();

        void onRefreshStart();

        RecyclerViewBaseAdapter createAdapter(List dataList);

        List parseResponse(Object response, int refreshMode);

        List parseFallback(String message, int refreshMode);

        int getItemCount();

        void onDataLoaded(List dataList);
    }

    public RecyclerViewLoadingManager(Activity activity, UltimateRecyclerView recyclerView, final LoadingListener listener) {
        this.recyclerView = recyclerView;
        this.listener = listener;
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setDefaultOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                listener.onRefreshStart();
                // The request itself is left to the screen's loadData; this class starts a page
                // request only in loadNextPage.
                listener.loadData(false);
            }
        });
        recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
            @Override
            public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                loadNextPage();
            }
        });
    }

    private void loadNextPage() {
        if (loading || !listener.hasMoreData()) {
            return;
        }
        loading = true;
        // The start index is the last current position, so with 21 items the page request starts
        // at 20.
        int startIndex = listener.getItemCount() - 1;
        listener.onPageStart(MODE_MORE, startIndex);
        Call call = listener.createPageCall(MODE_MORE, startIndex);
        if (call != null) {
            call.enqueue(createCallback(MODE_MORE));
        }
    }

    /**
     * Public so the screen can attach it to its own requests. A non-2xx reply or a transport
     * failure goes to parseFallback with the error message, and the list that parseFallback
     * returns is still delivered.
     */
    public Callback createCallback(final int refreshMode) {
        return new Callback<Object>() {
            @Override
            public void onResponse(Call<Object> call, Response<Object> response) {
                deliver(response.isSuccessful() ? listener.parseResponse(response.body(), refreshMode)
                        : listener.parseFallback(response.message(), refreshMode), refreshMode);
            }

            @Override
            public void onFailure(Call<Object> call, Throwable t) {
                deliver(listener.parseFallback(t.getMessage(), refreshMode), refreshMode);
            }
        };
    }

    public AjaxCallback<String> createAjaxCallback(final int refreshMode) {
        return new AjaxCallback<String>() {
            @Override
            public void callback(String url, String json, AjaxStatus status) {
                // AQuery passes a null body on failure, so a null string selects parseFallback
                // with the status message.
                deliver(json != null ? listener.parseResponse(json, refreshMode)
                        : listener.parseFallback(status.getMessage(), refreshMode), refreshMode);
            }
        };
    }

    private void deliver(List dataList, int refreshMode) {
        // Cleared first, for every reply including failed ones, so a later load-more can proceed
        // even when nothing is shown.
        loading = false;
        recyclerView.setRefreshing(false);
        // A null list leaves the adapter, the data and the load-more state as they were.
        if (dataList == null) {
            return;
        }
        // A first page always gets a fresh adapter, and a further page that arrives before any
        // adapter exists gets one too. Otherwise only onDataLoaded receives the list.
        if (refreshMode == MODE_REFRESH || recyclerView.getAdapter() == null) {
            recyclerView.setAdapter(listener.createAdapter(dataList));
        }
        listener.onDataLoaded(dataList);
        // hasMoreData is asked after onDataLoaded, so its answer can account for the page just
        // added.
        if (listener.hasMoreData()) {
            recyclerView.reenableLoadmore();
        } else {
            recyclerView.disableLoadmore();
        }
    }
}

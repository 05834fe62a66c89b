/*
 * Base activity for a pull-to-refresh, paged list: it sets up a SwipeRefreshLayout and a
 * RecyclerView, binds the adapter from createAdapter, and fetches the first page with
 * createRequest and later pages with createLoadMoreRequest. Both kinds of request report to one
 * shared Retrofit callback. The isRefreshing flag tells handleResponse whether the answer replaces
 * or extends the list before onDataLoaded receives it. Subclasses supply the requests, adapter,
 * layout manager and validity test, and isResponseValid decides whether more pages may be asked
 * for. initRefreshLayout must run before initAdapter, because the adapter binds to the
 * RecyclerView that initRefreshLayout finds.
 */
package cn.pririrex.www.functions.base_abstract_utils;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.manager.LoadingMoreView;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

public abstract class SwipeRefreshActivity<T, K extends BaseMultiItemQuickAdapter>
        extends BaseActivity
        implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * True while a first-page load is in progress and false once a load-more request is sent;
     * handleResponse and finishLoading use it to tell a refresh answer from a page answer.
     */
    protected boolean isRefreshing = true;
    public RecyclerView recyclerView;
    protected K adapter;
    protected SwipeRefreshLayout refreshLayout;
    protected ProgressDialog loadingDialog;
    protected boolean refreshDisabled = false;
    protected TextView emptyHintView;

    /**
     * Shared by refresh and load-more requests. Failures and error responses stop the spinners,
     * mark load-more failed and make the empty hint tappable to retry the first page. Successes
     * dismiss the dialog and go to handleResponse, whose exceptions are printed and not rethrown.
     */
    private ResponseCallback<T> responseCallback = new ResponseCallback<T>() {
        @Override
        public void onFailure(Call<T> call, Throwable t) {
            super.onFailure(call, t);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            adapter.loadMoreFail();
            finishLoading();
            bindEmptyHintRetry();
        }

        @Override
        protected void onError(Response<T> data) {
            super.onError(data);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            adapter.loadMoreFail();
            finishLoading();
            bindEmptyHintRetry();
        }

        @Override
        protected void onSuccess(Response<T> data) {
            super.onSuccess(data);
            if (loadingDialog != null) {
                loadingDialog.dismiss();
            }
            try {
                handleResponse(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        initRefreshLayout();
        initAdapter();
        if (isAutoRefresh()) {
            // Posted so it runs after the views are attached; measuring first gives the
            // SwipeRefreshLayout a size, so setRefreshing(true) can show its spinner.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    refreshLayout.measure(0, 0);
                    refreshLayout.setRefreshing(true);
                    loadFirstPage();
                }
            });
        }
    }

    protected boolean isAutoRefresh() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.swipe_refresh_layout_recyclerview;
    }

    public abstract Call<T> createRequest();

    protected void initRefreshLayout() {
        refreshLayout = findViewById(R.id.swipeLayout);
        refreshLayout.setEnabled(true);
        refreshLayout.setColorSchemeResources(android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Load-more is switched off during a refresh and back on in finishLoading; unlike
                // loadFirstPage, this path leaves the empty hint text unchanged.
                adapter.setEnableLoadMore(false);
                isRefreshing = true;
                createRequest().enqueue(responseCallback);

            }
        });
        recyclerView = findViewById(R.id.recyclerView);
        RecyclerView.LayoutManager layoutManager = createLayoutManager();
        recyclerView.setLayoutManager(layoutManager);
    }


    protected void initAdapter() {
        adapter = createAdapter();
        adapter.bindToRecyclerView(recyclerView);
        adapter.setOnLoadMoreListener(this, recyclerView);
        adapter.setLoadMoreView(new LoadingMoreView());
        // emptyHintView comes from this inflated empty view; loadFirstPage, handleResponse and
        // bindEmptyHintRetry all rely on it.
        adapter.setEmptyView(R.layout.swipe_refresh_fragment_empty_view);
        emptyHintView = adapter.getEmptyView().findViewById(R.id.EmptyHint);
    }

    public abstract K createAdapter();


    /**
     * Reached from the auto refresh and from the empty-hint retry; it shows the loading text in
     * the empty view, which handleResponse later replaces.
     */
    public void loadFirstPage() {
        adapter.setEnableLoadMore(false);
        isRefreshing = true;
        emptyHintView.setText(getString(R.string.loading));
        createRequest().enqueue(responseCallback);
    }

    public void addItemDivider(int dividerHeight) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getApplicationContext())
                .color(getResources()
                        .getColor(R.color.newDivider6))
                .size(dividerHeight)
                .build());
    }


    @Override
    public void onLoadMoreRequested() {
        // Pull-to-refresh stays off until finishLoading runs. A null load-more request means there
        // is no further page, so the list is ended at once.
        refreshLayout.setEnabled(false);
        if (createLoadMoreRequest() != null) {
            createLoadMoreRequest().enqueue(responseCallback);
            // enqueue only schedules the call, and Retrofit delivers the callback later on the
            // main thread on Android, so this flag is already false when handleResponse reads it.
            isRefreshing = false;
        } else {
            adapter.loadMoreEnd(isEndViewGone());
            finishLoading();
        }
    }

    public abstract Call<T> createLoadMoreRequest();

    private void handleResponse(Response<T> response) throws Exception {
        finishLoading();

        if (isRefreshing) {
            // A refresh drops the old items unless keepsItemsOnRefresh returns true; the empty
            // hint changes from the loading text to the empty text one second later.
            if (!keepsItemsOnRefresh())
                adapter.replaceData(new ArrayList());

            emptyHintView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    emptyHintView.setText(getString(R.string.load_empty));
                }
            }, 1000);
            // A valid refresh answer registers the load-more listener again, undoing an earlier
            // disableLoadMore.
            if (isResponseValid(response)) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
        }

        onDataLoaded(response, isRefreshing);


        // An invalid answer ends paging for both refresh and load-more, while a valid load-more
        // answer lets the next page be requested. Example: valid refresh → only the listener is
        // set; valid page → loadMoreComplete; either one invalid → loadMoreEnd(isEndViewGone()).
        if (isResponseValid(response)) {
            if (!isRefreshing) adapter.loadMoreComplete();
        } else {
            adapter.loadMoreEnd(isEndViewGone());
        }


    }

    /**
     * Passed to loadMoreEnd each time paging ends.
     */
    protected boolean isEndViewGone() {
        return false;
    }

    /**
     * Leaves pull-to-refresh off if disableRefresh ran. Load-more is re-enabled only after a
     * refresh, since a page answer is closed by loadMoreComplete or loadMoreEnd.
     */
    private void finishLoading() {
        if (!refreshDisabled) refreshLayout.setEnabled(true);
        refreshLayout.setRefreshing(false);
        if (isRefreshing) adapter.setEnableLoadMore(true);
    }

    public abstract void onDataLoaded(Response<T> response, boolean isRefresh);


    public abstract RecyclerView.LayoutManager createLayoutManager();


    public abstract boolean isResponseValid(Response<T> response);

    /**
     * If set, the dialog is dismissed on every callback outcome; nothing in this class shows it.
     */
    public void setLoadingDialog(ProgressDialog dialog) {
        this.loadingDialog = dialog;
    }

    /**
     * The retry listener stays in place after a later success, so tapping the hint always reloads
     * the first page.
     */
    public void bindEmptyHintRetry() {
        emptyHintView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loadFirstPage();
            }
        });
    }

    protected boolean keepsItemsOnRefresh() {
        return false;
    }

    /**
     * refreshDisabled stops finishLoading from turning the layout back on.
     */
    protected void disableRefresh() {
        refreshDisabled = true;
        refreshLayout.setEnabled(false);
        refreshLayout.setOnRefreshListener(null);
    }

    protected void disableLoadMore() {
        adapter.setEnableLoadMore(false);
        adapter.setOnLoadMoreListener(null, recyclerView);
    }


}

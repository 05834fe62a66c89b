/*
 * Runs a list screen whose first page and later pages come from Retrofit calls that subclasses
 * create, shown in a RecyclerView inside a SwipeRefreshLayout through a BaseQuickAdapter. One
 * shared callback handles every response, and the isRefresh flag tells it whether a reply is a
 * first page or an appended page. Loading can be deferred until the fragment is visible: initView
 * then stores its bundle and tryLazyLoad calls loadData later. Setup runs in order: the swipe
 * layout and list, then the adapter and empty hint, then the first request.
 */
package cn.pririrex.www.fragments;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import cn.pririrex.www.manager.LoadingMoreView;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Response;

/**
 * Base fragment that loads a list from the network into a swipe-to-refresh RecyclerView,
 * paging through the adapter's load-more callback.
 *
 * @param <T> Class types of network response
 * @param <K> Class types of adapter used
 */
public abstract class SwipeRefreshFragment<T, K extends BaseQuickAdapter> extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    protected SwipeRefreshLayout swipeLayout;
    protected RecyclerView recyclerView;
    protected K adapter;
    protected ProgressDialog progressDialog;
    protected boolean isRefresh = true;
    protected TextView emptyHint;
    private boolean isLoaded = false;
    private Bundle pendingArgs;

    /**
     * Shared by refresh and load-more calls. On failure or error it stops the spinners, marks
     * load-more as failed, turns the empty hint into a retry button and sets its text to the empty
     * message.
     */
    private ResponseCallback<T> callback = new ResponseCallback<T>() {


        @Override
        public void onFailure(Call<T> call, Throwable t) {
            super.onFailure(call, t);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adapter.loadMoreFail();
            resetRefreshState();
            if (isAdded()) {
                setupEmptyRetry(isRefresh);
            }
            showEmptyView();
        }

        @Override
        protected void onError(retrofit2.Response<T> response) {
            super.onError(response);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            adapter.loadMoreFail();
            resetRefreshState();
            setupEmptyRetry(isRefresh);
            showEmptyView();
        }

        @Override
        protected void onSuccess(retrofit2.Response<T> response) {
            super.onSuccess(response);
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // Exceptions thrown while a subclass handles the data are printed and swallowed; the
            // spinner has already been stopped, since resetRefreshState runs first in
            // onLoadSuccess.
            try {
                onLoadSuccess(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(getLayoutId());
        // A deferred fragment that is not yet visible keeps the bundle in pendingArgs, and
        // tryLazyLoad passes it to loadData later.
        if (isDeferred()) {
            if (getUserVisibleHint() && !isLoaded) {
                loadData(savedInstanceState);
            } else {
                pendingArgs = savedInstanceState;
            }
        } else {
            loadData(savedInstanceState);
        }
    }


    /**
     * Marks the fragment as loaded, wires up the list and adapter, then queues the first request.
     */
    protected void loadData(Bundle savedInstanceState) {
        isLoaded = true;
        initSwipeLayout();
        initAdapter();
        if (isAutoRefresh()) {

            // Posted so the request starts after the list is laid out; the fragment may be
            // detached by then, hence the isAdded check.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        requestData();
                    }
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

    protected void initSwipeLayout() {

        this.swipeLayout = (SwipeRefreshLayout) findView(R.id.swipeLayout);
        swipeLayout.setEnabled(true);
        swipeLayout.setColorSchemeResources(
                android.R.color.holo_blue_bright, android.R.color.holo_green_light,
                android.R.color.holo_orange_light, android.R.color.holo_red_light);
        swipeLayout.setOnRefreshListener(this);

        this.recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(createLayoutManager());
    }

    protected void initAdapter() {
        // The adapter is built only on the first load, and a recreated view's list gets it again.
        // The empty-hint view is looked up once, here.
        if (adapter == null) {
            adapter = createAdapter();
            adapter.bindToRecyclerView(recyclerView);
            adapter.setOnLoadMoreListener(this, recyclerView);
            adapter.setLoadMoreView(new LoadingMoreView());
            adapter.setEmptyView(R.layout.swipe_refresh_fragment_empty_view);
            emptyHint = adapter.getEmptyView().findViewById(R.id.EmptyHint);
        } else {
            recyclerView.setAdapter(adapter);
            adapter.setOnLoadMoreListener(this, recyclerView);
        }
    }

    /**
     * Needs initSwipeLayout and initAdapter to have run. Load-more stays off until
     * resetRefreshState turns it back on once this refresh is answered.
     */
    public void requestData() {
        swipeLayout.measure(0, 0);
        swipeLayout.setRefreshing(true);
        adapter.setEnableLoadMore(false);
        isRefresh = true;
        emptyHint.setText(getString(R.string.loading));
        createRequest().enqueue(callback);
    }

    public void addDivider(int height) {
        recyclerView.addItemDecoration(new HorizontalDividerItemDecoration.Builder(getContext()).color(getResources().getColor(R.color.newDivider6)).size(height).build());
    }

    public abstract K createAdapter();

    public abstract Call<T> createRequest();

    /**
     * A null result here is treated as the end of the list.
     */
    public abstract Call<T> createLoadMoreRequest();

    /**
     * Adds the page's items. It is called with true after the old items have been dropped (unless
     * keepsItemsOnRefresh), and with false for an appended page.
     */
    public abstract void onResponse(Response<T> response, boolean isRefresh);

    /**
     * Decides whether the load-more footer stays active or is ended after each reply.
     */
    public abstract boolean hasMoreData(Response<T> response);

    public abstract RecyclerView.LayoutManager createLayoutManager();

    @Override
    public void onRefresh() {
        if (isAdded()) {
            requestData();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Swipe refresh is off while a page loads so a refresh cannot start in between;
        // resetRefreshState turns it back on.
        swipeLayout.setEnabled(false);

        // createLoadMoreRequest is called twice here: once to test for null and once to build the
        // call that is sent.
        if (createLoadMoreRequest() != null) {
            createLoadMoreRequest().enqueue(callback);
            // Marks the reply as an appended page for onLoadSuccess and resetRefreshState.
            isRefresh = false;
        } else {
            adapter.loadMoreEnd(hasNoMoreData());
            resetRefreshState();
        }
    }

    /**
     * Trace: a refresh with more pages clears the items, re-attaches the load-more listener,
     * passes the page to onResponse and leaves load-more enabled. A load-more reply with no more
     * pages is appended through onResponse, and then load-more is ended.
     */
    private void onLoadSuccess(Response<T> response) throws Exception {
        resetRefreshState();

        if (isRefresh) {
            // When keepsItemsOnRefresh() is false, the old items are dropped before onResponse adds
            // the first page. When it is true, they are kept.
            if (!keepsItemsOnRefresh()) {
                adapter.replaceData(new ArrayList<>());
            }
            if (hasMoreData(response)) {
                adapter.setOnLoadMoreListener(this, recyclerView);
            }
        }
        onResponse(response, isRefresh);
        if (hasMoreData(response)) {
            if (!isRefresh) {
                adapter.loadMoreComplete();
            }
        } else {
            // hasNoMoreData() is passed as loadMoreEnd's gone flag; the default false keeps the
            // end footer visible.
            adapter.loadMoreEnd(hasNoMoreData());

        }
    }

    protected boolean hasNoMoreData() {
        return false;
    }

    private void resetRefreshState() {

        swipeLayout.setEnabled(true);
        swipeLayout.setRefreshing(false);

        // Load-more is switched off only by requestData, so it is switched back on only after a
        // refresh.
        if (isRefresh) {
            adapter.setEnableLoadMore(true);
        }
    }


    protected void showEmptyView() {
        // Posted, and checked with isAdded when it runs, because getString needs the fragment to
        // be attached to a context.
        emptyHint.post(this::showEmptyText);
    }

    private void showEmptyText() {

        if (isAdded()) {
            emptyHint.setText(getString(R.string.load_empty));
        }
    }

    public void setProgressDialog(ProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }

    /**
     * Clicking the empty hint starts a full refresh, whichever kind of request failed.
     */
    public void setupEmptyRetry(boolean isRefresh) {
        emptyHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestData();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cleared so a recreated view loads again, either at once or when it next becomes visible.
        isLoaded = false;
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Hooks that default to false: one keeps the old items across a refresh, the other defers
     * loading until the fragment is visible.
     */
    protected boolean keepsItemsOnRefresh() {
        return false;
    }

    protected boolean isDeferred() {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        tryLazyLoad();
    }

    /**
     * setUserVisibleHint can be called before the view exists, so loading waits for
     * getContentView. Once loaded, later visibility changes do nothing until onDestroyView clears
     * isLoaded.
     */
    public void tryLazyLoad() {
        if (getUserVisibleHint() && !isLoaded && getContentView() != null) {
            loadData(pendingArgs);
        }
    }
}

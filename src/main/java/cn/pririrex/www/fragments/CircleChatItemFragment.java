/*
 * Shows a paged list of circle posts; the recycler view drives loading and calls back here for
 * each page request. The first request passes a null cursor. Later requests pass the last loaded
 * post's id, read from the current adapter. A reset response replaces the adapter, other responses
 * append to it, and paging stops once a response reports no residue.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;

import api.ApiClient;
import cn.pririrex.www.adapters.CircleChatRecyclerViewAdapter;
import cn.pririrex.www.entities.CirclePlanPage;
import cn.pririrex.www.views.MyUltimateRecyclerView;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The circle's posts, paged by the last post's id; all posts with the topic header of the page,
 * or one topic's posts (argument "topic").
 */
public class CircleChatItemFragment extends BaseFragment implements MyUltimateRecyclerView.PagedDataSource<CirclePlanPage> {
    protected MyUltimateRecyclerView recyclerView;

    public static CircleChatItemFragment newInstance(String topic) {
        CircleChatItemFragment fragment = new CircleChatItemFragment();
        Bundle args = new Bundle();
        args.putString("topic", topic);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The recycler view is the whole content, so it becomes the root view handed to
        // setContentLayout.
        recyclerView = new MyUltimateRecyclerView(getActivity(), null);
        setContentLayout(recyclerView);
        recyclerView.setPagedDataSource(this);
        recyclerView.setDividerSize(20);
        refresh();
    }

    public void refresh() {
        recyclerView.prepareLoading();
        recyclerView.getFirstData();
    }

    protected String getTopic() {
        // Returns null when there are no arguments or no topic key; a null topic selects the
        // all-posts adapter with its header.
        return getArguments() == null ? null : getArguments().getString("topic");
    }

    protected Call<CirclePlanPage> createPageCall(String cursor) {
        return ApiClient.getInstance().getContentService().getCirclePosts(getTopic(), cursor);
    }

    protected MyCirclePlanRecyclerViewAdapter createAdapter(CirclePlanPage page) {
        return getTopic() == null ? new CircleChatRecyclerViewAdapter(page, this) : new MyCirclePlanRecyclerViewAdapter(page.getList());
    }

    @Override
    public Call<CirclePlanPage> createFirstPageCall() {
        return createPageCall(null);
    }

    @Override
    public Call<CirclePlanPage> createNextPageCall(int page, int size) {
        // Relies on the adapter from the first load being a MyCirclePlanRecyclerViewAdapter; page
        // and size are ignored because the cursor alone positions the next page.
        return createPageCall(((MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter()).getLastCursor());
    }

    @Override
    public void onDataLoaded(Response<CirclePlanPage> response, boolean reset) {
        if (reset) {
            recyclerView.setAdapter(createAdapter(response.body()));
        } else {
            ((MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter()).appendItems(response.body().getList());
        }
    }

    @Override
    public boolean hasMoreData(Response<CirclePlanPage> response) {
        // A null body or a residue of zero or less ends paging; for example, a residue of 3 asks
        // for another page.
        return response.body() != null && response.body().getResidue() > 0;
    }
}

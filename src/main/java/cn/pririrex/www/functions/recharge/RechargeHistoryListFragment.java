/*
 * Pages one currency's recharge records into a refreshable list. The currency is fixed by the
 * payType argument that newInstance stores. The first request starts at offset 0, and each
 * load-more uses the number of rows already held as the next offset. Responses are appended to the
 * adapter; an empty page ends paging, and an empty adapter shows the empty view.
 */
package cn.pririrex.www.functions.recharge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import api.ApiClient;
import cn.pririrex.www.entities.recharge.RechargeRecord;
import cn.pririrex.www.fragments.SwipeRefreshFragment;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

// The records of one currency (payType 0 diamonds, 1 gold beans), a page at a time.
public class RechargeHistoryListFragment extends SwipeRefreshFragment<List<RechargeRecord>, RechargeHistoryListAdapter> {

    /**
     * getPayType reads the argument stored here, so the fragment should be created through this
     * factory.
     */
    public static RechargeHistoryListFragment newInstance(int payType) {
        RechargeHistoryListFragment fragment = new RechargeHistoryListFragment();
        Bundle args = new Bundle();
        args.putInt("payType", payType);
        fragment.setArguments(args);
        return fragment;
    }

    private int getPayType() {
        return getArguments().getInt("payType");
    }

    @Override
    public RechargeHistoryListAdapter createAdapter() {
        return new RechargeHistoryListAdapter(new ArrayList<RechargeRecord>(), getPayType());
    }

    @Override
    public Call<List<RechargeRecord>> createRequest() {
        return ApiClient.getInstance().getUserService().getRechargeRecords(getPayType(), 0);
    }

    @Override
    public Call<List<RechargeRecord>> createLoadMoreRequest() {
        // Offset-based paging: with 20 records already held, the next request asks from offset 20.
        return ApiClient.getInstance().getUserService().getRechargeRecords(getPayType(), adapter.getData().size());
    }

    @Override
    public void onResponse(Response<List<RechargeRecord>> response, boolean isRefresh) {
        adapter.addData(response.body());
        if (adapter.getData().isEmpty()) {
            showEmptyView();
        }
    }

    @Override
    public boolean hasMoreData(Response<List<RechargeRecord>> response) {
        // Paging stops only at the first empty page, so the last full page costs one extra
        // request.
        return !response.body().isEmpty();
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }
}

/*
 * Lists past draws of the game named by the type argument in a quick adapter. A row tap posts a
 * LiveSignalEvent with that row's signal and title on the default EventBus, for whatever listens.
 * The list starts empty and is replaced once the request answers; a failure also leaves it empty.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import cn.pririrex.www.common.LiveSignalEvent;
import cn.pririrex.www.entities.LiveRoomItem;
import cn.pririrex.www.utils.ResponseCallback;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The lottery-draw room's 回放 tab: past draws of the game ("type"); a row plays its recording.
 */
public class DigitLotteryPlayBackFragment extends BaseFragment {
    private BaseQuickAdapter<LiveRoomItem, BaseViewHolder> adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(R.layout.fragment_live_daren);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new BaseQuickAdapter<LiveRoomItem, BaseViewHolder>(new ArrayList<LiveRoomItem>()) {
            @Override
            protected void convert(BaseViewHolder helper, LiveRoomItem item) {
                helper.setText(R.id.tv_header, item.getTitle());
                // The listener is set on every bind, so a recycled row always posts its current
                // item; the true flag is passed through as is.
                helper.itemView.setOnClickListener(v -> EventBus.getDefault().post(new LiveSignalEvent(item.getSignal(), item.getTitle(), true)));
            }

            @Override
            protected BaseViewHolder onCreateDefViewHolder(android.view.ViewGroup parent, int viewType) {
                // Overrides default row creation to inflate item_situation_event, which must
                // contain tv_header.
                return createBaseViewHolder(getLayoutInflater().inflate(R.layout.item_situation_event, parent, false));
            }
        };
        recyclerView.setAdapter(adapter);
        // The type argument is required, and the request starts as soon as the view is built.
        ApiClient.getInstance().getLiveService().getPlaybacks(getArguments().getString("type")).enqueue(new ResponseCallback<List<LiveRoomItem>>() {
            @Override
            protected void onSuccess(Response<List<LiveRoomItem>> response) {
                // A null body keeps whatever rows are already shown.
                if (response.body() != null) adapter.replaceData(response.body());
            }

            @Override
            public void onFailure(Call<List<LiveRoomItem>> call, Throwable t) {
                // A failure clears the list instead of keeping old rows.
                adapter.replaceData(new ArrayList<LiveRoomItem>());
            }
        });
    }
}

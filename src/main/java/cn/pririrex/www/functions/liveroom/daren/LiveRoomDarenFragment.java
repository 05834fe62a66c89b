/*
 * Lists the expert plans for one issue of the match opened in the hosting activity. initView
 * builds the list and adapter once. loadIssue then fetches the plans for a given issue, reading
 * type and matchId from the activity's intent. loadedIssue remembers the last requested issue so
 * that a repeat call sends nothing, and a failed request clears it so that the next call retries.
 */
package cn.pririrex.www.functions.liveroom.daren;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.app.qqzb.R;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import cn.pririrex.www.entities.LiveRoomDarenInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.utils.ResponseCallback;
import retrofit2.Call;
import retrofit2.Response;

/**
 * The 专家 tab: the experts' plans for the match's issue; a row opens its page.
 */
public class LiveRoomDarenFragment extends BaseFragment {
    private LiveRoomDarenAdapter adapter;
    private String loadedIssue;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(R.layout.fragment_live_daren);
        RecyclerView recyclerView = (RecyclerView) findView(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new LiveRoomDarenAdapter(new ArrayList());
        recyclerView.setAdapter(adapter);
    }

    public void loadIssue(String issue) {
        // A null issue or the issue already requested is ignored, so calling loadIssue("A") twice
        // sends one request.
        if (issue == null || issue.equals(loadedIssue)) return;
        // Set before the reply arrives, so a second call with the same issue while the first is
        // still in flight is skipped as well.
        loadedIssue = issue;
        String type = getActivity().getIntent().getStringExtra("type");
        String matchId = getActivity().getIntent().getStringExtra("matchId");
        ApiClient.getInstance().getLiveService().getExperts(type, matchId, issue).enqueue(new ResponseCallback<LiveRoomDarenInfo>() {
            @Override
            protected void onSuccess(Response<LiveRoomDarenInfo> response) {
                List<MultiItemEntity> items = new ArrayList<>();
                if (response.body() != null && response.body().getModel() != null && response.body().getModel().getList() != null)
                    items.addAll(response.body().getModel().getList());
                // A missing body, model or list gives no items. An empty result becomes a single
                // row that reports TYPE_EMPTY, so the adapter always receives at least one row.
                if (items.isEmpty()) items.add(() -> LiveRoomDarenAdapter.TYPE_EMPTY);
                adapter.replaceData(items);
            }

            @Override
            public void onFailure(Call<LiveRoomDarenInfo> call, Throwable t) {
                // Clearing it lets the same issue be requested again.
                loadedIssue = null;
            }
        });
    }
}

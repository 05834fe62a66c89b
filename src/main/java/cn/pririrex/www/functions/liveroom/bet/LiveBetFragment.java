/*
 * Shows a match's bet options as one refreshable list and places a bet when a BetEvent arrives on
 * the event bus. onCreate reads matchId and type from the arguments, and both feed the list
 * request and every bet. loadData fills the header from BetManager, wires sign-in and registers
 * for events; onDestroyView undoes the registration. A bet goes out only for a logged-in user and
 * a match not marked ended, and the list is requested again after a successful reply.
 */
package cn.pririrex.www.functions.liveroom.bet;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import api.ApiClient;
import cn.pririrex.www.activities.LoginActivity;
import cn.pririrex.www.common.BetEvent;
import cn.pririrex.www.entities.ApiStatus;
import cn.pririrex.www.entities.LiveBetInfo;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.ToastUtils;
import de.greenrobot.event.EventBus;
import retrofit2.Call;
import retrofit2.Response;

import com.app.qqzb.R;

/**
 * The 竞猜 tab: the match's bet options; choosing one places a bet with the user's beans. The
 * header's sign-in button opens the daily sign-in.
 */
public class LiveBetFragment extends SwipeRefreshFragment<LiveBetInfo, LiveBetAdapter> {
    protected String matchId;
    protected String type;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both keys are read from the arguments, so the fragment must be created with an arguments
        // Bundle or getArguments() returns null here.
        matchId = getArguments().getString("matchId");
        type = getArguments().getString("type");
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
        String left = BetManager.getInstance().getLeftTeamName();
        // With no left team name set yet the header stays blank; otherwise it reads as "left VS
        // right".
        query.id(R.id.betTeams).text(left == null ? "" : left + " VS " + BetManager.getInstance().getRightTeamName());
        query.id(R.id.signIn).clicked(v -> signIn());
        EventBus.getDefault().register(this);
    }

    private void signIn() {
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
            return;
        }
        BetSignWindowView signWindow = new BetSignWindowView(getActivity());
        signWindow.setSignListener(() -> ToastUtils.show(getAppContext(), "签到成功，彩豆已到账"));
        signWindow.loadSignInfo();
    }

    /**
     * Runs on the main thread for each posted BetEvent. An instance that is not visible returns at
     * once and places no bet.
     */
    public void onEventMainThread(BetEvent event) {
        if (!isVisible()) return;
        if (!UserManager.getInstance().isLogin()) {
            startActivity(new Intent(getActivity(), LoginActivity.class));
        } else if (BetManager.getInstance().isMatchEnded()) {
            ToastUtils.show(getAppContext(), "比赛已结束，无法竞猜");
        } else {
            BetManager.getInstance().placeBet(type, matchId, event, new ResponseCallback<ApiStatus>() {
                @Override
                protected void onSuccess(Response<ApiStatus> response) {
                    // The bet counts as placed only when the body's status is exactly "ok"; an
                    // empty body or any other status shows the not-enough-beans-or-closed message.
                    boolean ok = response.body() != null && "ok".equals(response.body().getStatus());
                    ToastUtils.show(getAppContext(), ok ? "竞猜成功" : "彩豆不足或竞猜已关闭");
                    // The reply can arrive after the fragment has left its activity, so the
                    // options are reloaded only while it is still added.
                    if (isAdded()) requestData();
                }

                @Override
                public void onFailure(Call<ApiStatus> call, Throwable t) {
                    ToastUtils.show(getAppContext(), "竞猜失败，请重试");
                }
            });
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in loadData.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public LiveBetAdapter createAdapter() {
        return new LiveBetAdapter(new ArrayList());
    }

    @Override
    public Call<LiveBetInfo> createRequest() {
        return ApiClient.getInstance().getLiveService().getLiveBets(type, matchId);
    }

    @Override
    public Call<LiveBetInfo> createLoadMoreRequest() {
        // There is no paging here: the whole option list comes in one response, and hasMoreData
        // always answers false.
        return null;
    }

    @Override
    public void onResponse(Response<LiveBetInfo> response, boolean isRefresh) {
        // An absent or empty list shows the empty view; otherwise the adapter's rows are replaced
        // outright, not appended.
        if (response.body().getList() == null || response.body().getList().isEmpty()) showEmptyView();
        else adapter.replaceData(response.body().getList());
    }

    @Override
    public boolean hasMoreData(Response<LiveBetInfo> response) {
        return false;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_bet;
    }
}

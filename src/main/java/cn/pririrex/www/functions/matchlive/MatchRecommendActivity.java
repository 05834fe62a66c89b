/*
 * Shows today's recommendation list for football or basketball, switched by a two-button radio
 * group. onCreate sets up the list and the tabs, then checks the tab named by the "defaultLive"
 * extra; that fires onCheckedChanged and so starts the first load. Each load picks its request by
 * tab, delivers on the main thread and drops replies for a tab that is no longer current. A day
 * with no recommendations gets a one-row placeholder adapter built by the static emptyDay helper.
 */
package cn.pririrex.www.functions.matchlive;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import api.ApiClient;
import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.adapters.BasketballRecommendRecyclerViewAdapter;
import cn.pririrex.www.adapters.MatchLiveRecyclerViewAdapter;
import cn.pririrex.www.adapters.SoccerRecommendRecyclerViewAdapter;
import cn.pririrex.www.listitems.EmptyStateAdapter;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.SimpleSubscriber;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 单场推荐: the day's football (tab 0) or basketball (tab 1) recommendations; "defaultLive" picks the tab.
 */
public class MatchRecommendActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private RecyclerView recyclerView;
    /**
     * 0 for football, 1 for basketball; each reply's tab is compared with it to discard stale
     * replies.
     */
    private int currentTab;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_live);
        setupToolbar("单场推荐", null, 0, true, R.id.root);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        ((RadioButton) findViewById(R.id.tabLeft)).setText("足球");
        ((RadioButton) findViewById(R.id.tabRight)).setText("篮球");
        RadioGroup tabs = (RadioGroup) findViewById(R.id.tabGroup);
        // The listener is attached before check() so that the initial selection triggers the first
        // load.
        tabs.setOnCheckedChangeListener(this);
        // Only an extra of exactly 1 opens basketball; a missing extra or any other value, such as
        // 2, opens football.
        tabs.check(getIntent().getIntExtra("defaultLive", 0) == 1 ? R.id.tabRight : R.id.tabLeft);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        currentTab = checkedId == R.id.tabRight ? 1 : 0;
        loadRecommends(currentTab);
    }

    private void loadRecommends(final int tab) {
        // The date is taken once so that the request and the empty-state row name the same day.
        final String date = today();
        Observable<? extends List> request = tab == 1 ? ApiClient.getInstance().getLiveService().getBasketballRecommends(date)
                : ApiClient.getInstance().getLiveService().getSoccerRecommends(date);
        request.observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List>() {
            @Override
            public void onNext(List list) {
                // For example, switching from football to basketball and back before the replies
                // arrive leaves currentTab at 0, so the basketball reply is ignored.
                if (tab != currentTab) {
                    return;
                }
                if (list == null || list.isEmpty()) {
                    recyclerView.setAdapter(emptyDay(date));
                } else {
                    // Every load sets a fresh adapter, so no rows carry over between tabs.
                    recyclerView.setAdapter(tab == 1 ? new BasketballRecommendRecyclerViewAdapter(list) : new SoccerRecommendRecyclerViewAdapter(list));
                }
            }

            @Override
            public void onError(Throwable e) {
                // super.onError runs first, then the load-error message is shown; the list keeps
                // whatever adapter it already had.
                super.onError(e);
                AppUtils.showLoadError(MatchRecommendActivity.this);
            }
        });
    }

    public static String today() {
        // Formats the current date as year-month-day with zero-padded fields, in the device's
        // default time zone.
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    public static UltimateDifferentViewTypeAdapter emptyDay(String date) {
        // Every position maps to MATCH_RECOMMEND, so the single binder registered below renders
        // all rows.
        UltimateDifferentViewTypeAdapter<MatchLiveRecyclerViewAdapter.Type> adapter = new UltimateDifferentViewTypeAdapter<MatchLiveRecyclerViewAdapter.Type>() {
            @Override
            public MatchLiveRecyclerViewAdapter.Type getEnumFromPosition(int position) {
                return MatchLiveRecyclerViewAdapter.Type.MATCH_RECOMMEND;
            }
        };
        EmptyStateAdapter emptyState = new EmptyStateAdapter(adapter, 5);
        // The placeholder row is named with the requested date.
        emptyState.setName(date);
        adapter.putBinder(MatchLiveRecyclerViewAdapter.Type.MATCH_RECOMMEND, emptyState);
        return adapter;
    }
}

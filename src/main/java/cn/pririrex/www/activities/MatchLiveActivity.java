package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import api.ApiClient;
import cn.pririrex.www.adapters.MatchLiveRecyclerViewAdapter;
import cn.pririrex.www.entities.SoccerLiveInfo;
import cn.pririrex.www.functions.matchlive.MatchRecommendActivity;
import cn.pririrex.www.listitems.LiveScoreAdapter;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.SimpleSubscriber;

import com.app.qqzb.R;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 足球比分: the day's matches still to finish (tab 0) or over (tab 1), refreshed every 30 s while shown.
 */
public class MatchLiveActivity extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private static final int REFRESH_DELAY = 30 * 1000;
    private RecyclerView recyclerView;
    private final List<SoccerLiveInfo> shown = new ArrayList<>();
    private MatchLiveRecyclerViewAdapter<SoccerLiveInfo> adapter;
    private Runnable refreshRunnable;
    private int index;
    private boolean resumed;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_match_live);
        setupToolbar("比分直播", null, 0, true, R.id.root);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MatchLiveRecyclerViewAdapter<SoccerLiveInfo>(shown) {
            @Override
            public void setData(Object data) {
                dataList = (List<SoccerLiveInfo>) data;
            }

            @Override
            public Enum getItemType(int position) {
                return Type.MATCH_RECOMMEND;
            }
        };
        adapter.addBinder(MatchLiveRecyclerViewAdapter.Type.MATCH_RECOMMEND, new LiveScoreAdapter(adapter, shown));
        ((RadioButton) findViewById(R.id.tabLeft)).setText("即时");
        ((RadioButton) findViewById(R.id.tabRight)).setText("完场");
        RadioGroup tabs = (RadioGroup) findViewById(R.id.tabGroup);
        tabs.setOnCheckedChangeListener(this);
        tabs.check(getIntent().getIntExtra("defaultLive", 0) == 1 ? R.id.tabRight : R.id.tabLeft);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        index = checkedId == R.id.tabRight ? 1 : 0;
        refreshTab(index);
    }

    public void refreshTab(final int tab) {
        if (tab != index) {
            return;
        }
        recyclerView.removeCallbacks(refreshRunnable);
        final String date = MatchRecommendActivity.today();
        ApiClient.getInstance().getLiveService().getSoccerLiveScores(date)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscriber<List<SoccerLiveInfo>>() {
            @Override
            public void onNext(List<SoccerLiveInfo> matches) {
                if (tab != index) {
                    return;
                }
                shown.clear();
                if (matches != null) {
                    for (SoccerLiveInfo match : matches) {
                        if ((match.getMatchState() < 0) == (tab == 1)) {
                            shown.add(match);
                        }
                    }
                }
                if (shown.isEmpty()) {
                    recyclerView.setAdapter(MatchRecommendActivity.emptyDay(date));
                } else if (recyclerView.getAdapter() != adapter) {
                    recyclerView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
                scheduleRefresh(tab);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                AppUtils.showLoadError(MatchLiveActivity.this);
                scheduleRefresh(tab);
            }
        });
    }

    private void scheduleRefresh(int tab) {
        refreshRunnable = MatchLiveRefreshRunnable.create(this, tab);
        if (resumed) {
            recyclerView.postDelayed(refreshRunnable, REFRESH_DELAY);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumed = true;
        if (refreshRunnable != null) {
            recyclerView.postDelayed(refreshRunnable, REFRESH_DELAY);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        resumed = false;
        recyclerView.removeCallbacks(refreshRunnable);
    }
}

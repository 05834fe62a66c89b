/*
 * Builds the play grid from getPlays, fetches the game's trend data in one request and draws the
 * chart for the selected play. Subclasses change the game by overriding getPlays, getTrendGame and
 * getGameName. The playcode extra picks the initial selection, falling back to the first play.
 * Tapping a play only swaps the chart adapter over the stored trendInfo, with no new request.
 * showChart draws nothing until a load has succeeded.
 */
package cai88.ssq;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.Toast;

import api.ApiClient;
import cai88.common.Cai88BaseActivity;
import cai88.common.ErrorCallback;
import cai88.common.PlayCodeAdapter;
import cai88.common.ServiceRequest;
import cai88.common.SuccessCallback;
import cai88.entities.PlayCodeItem;

import cn.pririrex.www.adapters.TrendChartAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.qqzb.R;

import java.util.ArrayList;

/**
 * 双色球走势图 (extras "gamecode" and "playcode"): the red or blue ball trend of the recent draws;
 * the play grid switches between them.
 */
public class TrendChartsSsqActivity extends Cai88BaseActivity {
    protected String gameCode;
    protected String playCode;
    protected ArrayList<PlayCodeItem> plays;
    protected PlayCodeAdapter playCodeAdapter;
    protected RecyclerView chartView;
    protected TrendSsqInfo trendInfo;

    // Per play: code, name, then first value, last value, first index and end index of its balls.
    protected Object[][] getPlays() {
        // Example: the blue row gives values 1 to 16 and indexes 6 to 7, so each draw contributes
        // 7 − 6 = 1 ball, against 6 − 0 = 6 for red.
        return new Object[][]{{"001-00-01", "红球走势", 1, 33, 0, 6}, {"001-00-02", "蓝球走势", 1, 16, 6, 7}};
    }

    protected String getTrendGame() {
        return "ssq";
    }

    protected String getGameName() {
        return "双色球";
    }

    @Override
    protected void initView() {
        setContentView(R.layout.activity_trend_charts);
        // loadingView is an inherited field; loadContent and both callbacks toggle it.
        loadingView = findViewById(R.id.loadingView);
        chartView = findViewById(R.id.recyclerView);
        chartView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        gameCode = getIntent().getStringExtra("gamecode");
        playCode = getIntent().getStringExtra("playcode");
        title = getGameName() + "走势图";
        setTitle(title);
        plays = new ArrayList<>();
        // plays is built in getPlays order, so position i in the grid is row i of getPlays;
        // showChart relies on that match.
        for (Object[] play : getPlays()) {
            PlayCodeItem item = new PlayCodeItem();
            item.playCode = (String) play[0];
            item.playName = (String) play[1];
            plays.add(item);
        }
        playCodeAdapter = new PlayCodeAdapter(this, plays);
        ((GridView) findViewById(R.id.playCodeGrid)).setAdapter(playCodeAdapter);
        // A missing or unknown playcode extra selects position 0, the first play.
        playCodeAdapter.setSelectedPosition(indexOfPlay(playCode));
    }

    @Override
    protected void initListener() {
        ((GridView) findViewById(R.id.playCodeGrid)).setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The stored trendInfo is reused. If the data has not arrived yet, showChart
                // returns early, and the chart appears with the current play once the load
                // succeeds.
                playCode = plays.get(position).playCode;
                playCodeAdapter.setSelectedPosition(position);
                showChart();
            }
        });
    }

    @Override
    protected void loadContent() {
        loadingView.setVisibility(View.VISIBLE);
        executeRequest(new ServiceRequest<TrendSsqInfo>() {
            @Override
            public TrendSsqInfo execute() throws Exception {
                // Blocks until the Observable emits its first item; an error or an empty stream is
                // thrown from here. The null issue means the request carries no issue parameter.
                return ApiClient.getInstance().getLotteryService().requestTrend(getTrendGame(), null).toBlocking().first();
            }
        }, new SuccessCallback<TrendSsqInfo>() {
            @Override
            public void onSuccess(TrendSsqInfo result) {
                loadingView.setVisibility(View.GONE);
                // loaded is set only on success, so a failed request leaves it as it was.
                loaded = true;
                trendInfo = result;
                showChart();
            }
        }, new ErrorCallback<TrendSsqInfo>() {
            @Override
            public void onError(ServiceRequest<TrendSsqInfo> request, Exception e) {
                loadingView.setVisibility(View.GONE);
                Toast.makeText(context, R.string.networkError, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns the first match. An unknown or null code gives 0, since equals(null) is false; for
     * example "001-00-02" gives 1.
     */
    private int indexOfPlay(String code) {
        for (int i = 0; i < plays.size(); i++) {
            if (plays.get(i).playCode.equals(code)) return i;
        }
        return 0;
    }

    protected void showChart() {
        if (trendInfo == null) return;
        // Example: with "001-00-02" selected, row 1 builds TrendChartAdapter(trend, 1, 16, 6, 7).
        Object[] play = getPlays()[indexOfPlay(playCode)];
        chartView.setAdapter(new TrendChartAdapter(trendInfo.getTrend(), (Integer) play[2], (Integer) play[3], (Integer) play[4], (Integer) play[5]));
    }

    @Override
    protected void releaseResources() {
        // After this, showChart returns at its null check and leaves chartView alone until another
        // load succeeds.
        trendInfo = null;
    }
}

/*
 * Paged list of collected circle plans for one lottery type, passed in the "lottery_type" extra.
 * onCreate sets the title and analytics event for that type, registers this activity as the list's
 * PagedDataSource and starts the first load. A reset load installs a new
 * MyCirclePlanRecyclerViewAdapter, while later pages are appended to it. Next pages are requested
 * by the adapter's last cursor rather than by page number, and loading continues while the
 * server's residue count is above zero.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import api.ApiClient;
import cn.pririrex.www.dialog.CircleItemActions;
import cn.pririrex.www.entities.CirclePlanPage;
import cn.pririrex.www.fragments.MyCirclePlanRecyclerViewAdapter;
import cn.pririrex.www.views.MyUltimateRecyclerView;

import com.app.qqzb.R;
import com.umeng.analytics.MobclickAgent;

import retrofit2.Call;
import retrofit2.Response;

public class CircleLotteryCollectionsActivity extends BaseActivity implements View.OnClickListener, MyUltimateRecyclerView.PagedDataSource<CirclePlanPage> {

    private MyUltimateRecyclerView recyclerView;
    public static final String LOTTERY_TYPE_KEY = "lottery_type";
    private String lotteryType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ultimate_recycler_view_base);
        final Bundle params = getIntent().getExtras();
        // The intent must carry extras with this key: missing extras throw here, and a null type
        // throws at the string switch below.
        lotteryType = params.getString(LOTTERY_TYPE_KEY);
        setupLotteryTitle(lotteryType);
        recyclerView = (MyUltimateRecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setPagedDataSource(this);
        recyclerView.setDividerSize(20);
        recyclerView.prepareLoading();
        recyclerView.getFirstData();
    }


    private void setupLotteryTitle(String lotteryType) {
        String title = "";
        // Types other than the four listed leave an empty title and log no analytics event.
        switch (lotteryType) {
            case "ssq":
                title = "双色球汇总";
                MobclickAgent.onEvent(this, "Comu_Collection_SSQ");
                break;
            case "dlt":
                title = "大乐透汇总";
                MobclickAgent.onEvent(this, "Comu_Collection_DLT");
                break;
            case "fc3d":
                title = "福彩3D汇总";
                MobclickAgent.onEvent(this, "Comu_Collection_3D");
                break;
            case "pl3":
                title = "排列三汇总";
                MobclickAgent.onEvent(this, "Comu_Collection_PL3");
                break;
        }
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        }
    }

    @Override
    public Call<CirclePlanPage> createFirstPageCall() {
        return ApiClient.getInstance().getContentService().getLotteryCollections(lotteryType);
    }

    @Override
    public Call<CirclePlanPage> createNextPageCall(int page, int size) {
        // The page and size arguments are ignored. The cursor comes from the current adapter, so a
        // first page must have loaded and installed it before this is called.
        final String cursor = ((MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter()).getLastCursor();
        return ApiClient.getInstance().getContentService().getLotteryCollectionsAfter(lotteryType, cursor);
    }

    @Override
    public void onDataLoaded(Response<CirclePlanPage> response, boolean reset) {
        if (reset) {
            // A reset replaces the adapter, dropping any items shown before.
            recyclerView.setAdapter(new MyCirclePlanRecyclerViewAdapter(response.body().getList()));
        } else {
            ((MyCirclePlanRecyclerViewAdapter) recyclerView.getAdapter()).appendItems(response.body().getList());
        }
    }

    @Override
    public boolean hasMoreData(Response<CirclePlanPage> response) {
        // A null response or body counts as no more data, as does a residue of zero or less.
        return response != null && response.body() != null && response.body().getResidue() > 0;
    }

    @Override
    public void onClick(View v) {
        // Routes item clicks like CircleActivity, but without the attention button case.
        switch (v.getId()) {
            case R.id.HeadPortrait:
                new CircleItemActions().onHeadPortraitClick(v);
                break;
            case R.id.circle_post_layout:
                new CircleItemActions().onPostClick(v, false);
                break;
            case R.id.imageView9:
                new CircleItemActions().onImageClick(v);
                break;
            case R.id.likeRoot:
            case R.id.unlikeRoot:
                new CircleItemActions().onLikeClick(v);
                break;
        }
    }
}

/*
 * Shows a swipe-refreshable list of lottery or poetry entries for one id passed in the intent,
 * with an optional banner header and up to three feed ads spliced into the first page. onCreate
 * reads the id, category and title, sets up the toolbar and requests the banner config. The
 * overridden request, validity and data callbacks supply the paging base class with its endpoints
 * and page handling. On a refresh the page is added to the adapter first, then one feed ad load
 * per fixed slot is started, and each inserts its ad at its slot when it arrives.
 */
package cn.pririrex.www.functions.home.lottery;

import api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.entities.PagedResult;
import cn.pririrex.www.entities.ad.FeedAdItem;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshActivity;
import cn.pririrex.www.functions.splash.TTAdManagerHolder;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.baidu.mobads.AdView;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.qq.e.ads.banner.BannerView;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class NumberLotteryListActivity extends SwipeRefreshActivity {
    /**
     * Sent with every list request, and picks the ad code set when the category is not poetry.
     */
    private String lotteryId;
    /**
     * The value "poetry" switches both list endpoints and the ad codes to the poetry variants.
     */
    private String category;

    /**
     * Created only for ad config type 3; once set, loadBannerAd returns early and onDestroy
     * releases it.
     */
    private BannerView bannerView;
    private AdView bannerAd;
    public final String lotteryType = "poetry";

    @Override
    public BaseMultiItemQuickAdapter createAdapter() {
        return createNumberAdapter();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_number_lottery_list;
    }

    public NumberLotteryListAdapter createNumberAdapter() {
        return new NumberLotteryListAdapter(new ArrayList<>());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lotteryId = getIntent().getExtras().getString("id", "");
        category = getIntent().getExtras().getString("category", "");
        Toolbar toolbar = setupToolbar(getIntent().getExtras().getString("name", getString(R.string.app_name)), null, 0, false, R.id.root);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDefaultDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationIcon(R.drawable.back_btn);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        loadBannerAd();
    }

    private void loadBannerAd() {
        // Returns early if a banner already exists, so at most one header ad is loaded.
        if (bannerView != null || bannerAd != null) return;
        final String adKey = AdLoader.tabKey;
        ApiClient.getInstance().getAdService().getAdConfig(adKey, MyApplication.APP_PLATFORM).enqueue(new ResponseCallback<AdConfig>() {
            // Failures and error responses are ignored; the list then simply has no banner header.
            @Override
            public void onFailure(Call<AdConfig> call, Throwable t) {}

            @Override
            protected void onError(Response<AdConfig> response) {}

            @Override
            protected void onSuccess(Response<AdConfig> response) {
                try {
                    // Type -1 inflates nothing; other types inflate the container, but only type 3
                    // fills and attaches it, so any other type leaves the list without a header.
                    // Exceptions here, such as a null body, are printed and swallowed.
                    View headerView = response.body().getType() == -1 ? null : (LayoutInflater.from(getApplicationContext()).inflate(R.layout.view_advert, recyclerView, false));
                    switch (response.body().getType()){
                        case 3:{
                            bannerView = AdLoader.createBannerView(NumberLotteryListActivity.this, adKey);
                            RelativeLayout bannerArea = headerView.findViewById(R.id.bannerContainer);
                            bannerArea.addView(bannerView);
                            adapter.setHeaderView(headerView);
                            bannerView.loadAD();
                            break;
                        }
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        });
    }

    // Returns the feed ad code id for the given list position and lottery
    private String getAdCodeId(int position) {
        // Poetry category is checked first and ignores lotteryId; otherwise the lottery id picks a
        // set of three codes, e.g. category "x", id "dlt", position 7 gives "DLT_AD_CODE_ID_2".
        // Positions other than 2, 7 and 12 fall through to the empty string at the end.
        if ("poetry".equals(category)) {
            if (position == firstAdPosition) {
                return "POETRY_AD_CODE_ID_1";
            } else if (position == secondAdPosition) {
                return "POETRY_AD_CODE_ID_2";
            } else if (position == thirdAdPosition) {
                return "POETRY_AD_CODE_ID_3";
            }
        } else {
            if ("ssq".equals(lotteryId)) {
                if (position == firstAdPosition) {
                    return "SSQ_AD_CODE_ID_1";
                } else if (position == secondAdPosition) {
                    return "SSQ_AD_CODE_ID_2";
                } else if (position == thirdAdPosition) {
                    return "SSQ_AD_CODE_ID_3";
                }
            } else if ("dlt".equals(lotteryId)) {
                if (position == firstAdPosition) {
                    return "DLT_AD_CODE_ID_1";
                } else if (position == secondAdPosition) {
                    return "DLT_AD_CODE_ID_2";
                } else if (position == thirdAdPosition) {
                    return "DLT_AD_CODE_ID_3";
                }
            } else if ("fc3d".equals(lotteryId)) {
                if (position == firstAdPosition) {
                    return "FC3D_AD_CODE_ID_1";
                } else if (position == secondAdPosition) {
                    return "FC3D_AD_CODE_ID_2";
                } else if (position == thirdAdPosition) {
                    return "FC3D_AD_CODE_ID_3";
                }
            } else {
                if (position == firstAdPosition) {
                    return "DEFAULT_AD_CODE_ID_1";
                } else if (position == secondAdPosition) {
                    return "DEFAULT_AD_CODE_ID_2";
                } else if (position == thirdAdPosition) {
                    return "DEFAULT_AD_CODE_ID_3";
                }
            }
        }
        return "";
    }

    private void loadFeedAd(List<MultiItemEntity> list, final int position) {
        String codeId = getAdCodeId(position);
        // Asks for up to three ads, but only the first one returned is used.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(codeId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(3)
                .build();
        TTAdNative adNative = TTAdManagerHolder.getAdManager().createAdNative(this);
        adNative.loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> ads) {
                try {
                    if (ads != null && !ads.isEmpty()) {
                        TTFeedAd ttFeedAd = ads.get(0);

                        if (ttFeedAd != null) {
                                // Only image modes 2, 3 and 4 make an item; any other mode drops
                                // the ad.
                                switch (ttFeedAd.getImageMode()) {
                                    case 2:
                                    case 3:
                                    case 4:
                                        FeedAdItem item = new FeedAdItem();
                                        item.setTtFeedAd(ttFeedAd);
                                        // The ad goes in only if the page passed in has more items
                                        // than the slot index: with a 9-item page, slots 2 and 7
                                        // get ads and slot 12 is skipped. The three loads finish
                                        // in any order and each insert shifts later rows by one,
                                        // so an ad's final index depends on which inserts landed
                                        // before it.
                                        if (position == firstAdPosition && list.size() > firstAdPosition) {
                                            adapter.addData(firstAdPosition, item);
                                        } else if (position == secondAdPosition && list.size() > secondAdPosition) {
                                            adapter.addData(secondAdPosition, item);
                                        } else if (position == thirdAdPosition && list.size() > thirdAdPosition) {
                                            adapter.addData(thirdAdPosition, item);
                                        }
                                        break;
                                }
                        }
                    }
                } catch (Exception e) {e.printStackTrace();}
            }
        });
    }

    @Override
    public Call<PagedResult> createRequest() {
        // Poetry category uses the poetry list endpoint, any other category the number lottery
        // list, both keyed by lotteryId.
        return "poetry".equals(category) ? ApiClient.getInstance().getContentService().getPoetryList(lotteryId) : ApiClient.getInstance().getContentService().getNumberLotteryList(lotteryId);
    }

    @Override
    public Call<PagedResult> createLoadMoreRequest() {
        // The cursor is the adapter's getLastItemId result; the poetry or number variant follows
        // category as in createRequest.
        return "poetry".equals(category) ? ApiClient.getInstance().getContentService().getMorePoetryList(lotteryId, ((NumberLotteryListAdapter)adapter).getLastItemId()) : ApiClient.getInstance().getContentService().getMoreNumberLotteryList(lotteryId, ((NumberLotteryListAdapter)adapter).getLastItemId());
    }

    @Override
    public void onDataLoaded(Response response, boolean isRefresh) {
        // Only a refresh starts the three feed ad loads, after the page is added so there are rows
        // to insert between. Load-more pages are appended without ads.
        if (isRefresh) {
            adapter.addData(((PagedResult) response.body()).getItemList());
            loadFeedAd(((PagedResult) response.body()).getItemList(), firstAdPosition);
            loadFeedAd(((PagedResult) response.body()).getItemList(), secondAdPosition);
            loadFeedAd(((PagedResult) response.body()).getItemList(), thirdAdPosition);
        } else adapter.addData(((PagedResult) response.body()).getItemList());
    }

    @Override
    public boolean isResponseValid(Response response) {
        // A response counts as valid only when its body reports a positive residue count; zero
        // fails the check.
        return response != null && ((PagedResult) response.body()).getResidue() > 0;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {return new LinearLayoutManager(this.getApplicationContext());}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (bannerAd != null) bannerAd.destroy();
        if (bannerView != null) bannerView.destroy();
    }

    /**
     * Slot indexes for the three feed ads on the first page, five rows apart; getAdCodeId and
     * loadFeedAd compare positions against these values.
     */
    private final int firstAdPosition = 2;
    private final int secondAdPosition = 7;
    private final int thirdAdPosition = 12;
}

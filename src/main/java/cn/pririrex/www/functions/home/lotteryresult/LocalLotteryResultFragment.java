/*
 * Supplies the base lottery-result fragment with nine local game codes and their matching indices,
 * and no sports games, for the base class to fetch and show. After the base bindResults runs,
 * setupBannerAd requests an ad config and places a GDT banner, or a CSJ native banner that reloads
 * every 30 seconds, into the layout's bannerContainer, outside the result list. The ad views,
 * handler, refresh task, resultInfo and lastAdTime are inherited fields shared with the base
 * fragment.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.os.Handler;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import api.ApiClient;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdConfig;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.bytedance.sdk.openadsdk.TTNativeAd;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

// 各地玩法
public class LocalLotteryResultFragment extends LotteryResultBaseFragment {

    public final static String[] LOCAL_GAME_CODES = new String[]{
            "15x5",
            "df61",
            "nyfc36x7",
            "jstc7ws",
            "hn4j1",
            "szfc",
            "shttcx4",
            "gdhcy",
            "nyfc26x5"
    };

    /**
     * Shared empty array returned when this tab has no sports games.
     */
    public final static String[] EMPTY_NAMES = new String[0];

    /**
     * One index per game code, in the same order: nine entries, 0 through 8.
     */
    public final static int[] LOCAL_IDS = new int[]{0, 1, 2, 3, 4, 5, 6, 7, 8};

    public final static int[] EMPTY_IDS = new int[0];

    @Override
    protected int getLayoutId() {
        return R.layout.layout_result_lobby_tab2;
    }

    @Override
    protected int[] getDigitChildIndices() {
        return LocalLotteryResultFragment.LOCAL_IDS;
    }

    @Override
    protected String[] getDigitGames() {
        return LocalLotteryResultFragment.LOCAL_GAME_CODES;
    }

    @Override
    protected int[] getSportteryChildIndices() {
        return LocalLotteryResultFragment.EMPTY_IDS;
    }

    @Override
    protected String[] getSportteryGames() {
        return LocalLotteryResultFragment.EMPTY_NAMES;
    }

    @Override
    public void bindResults(JSONObject result) {
        // The base class binds the results first, then the ad is set up; setupBannerAd returns at
        // once if any ad view already exists, so later refreshes make no new ad request.
        super.bindResults(result);
        setupBannerAd();
    }

    private void setupBannerAd(){
        if (bannerView != null || feedAd != null || adBannerView != null)
            return;

        final String bannerKey = AdLoader.bannerKey;

        ApiClient.getInstance().getAdService().getAdConfig(bannerKey, MyApplication.APP_PLATFORM)
                .enqueue(new ResponseCallback<AdConfig>() {
                    @Override
                    protected void onSuccess(Response<AdConfig> response) {
                        resultInfo = response.body();

                        // Stops when the body is missing, when its type is -1, or when it has no
                        // SDK list.
                        if (resultInfo == null || resultInfo.getType() == -1 || resultInfo.getSdkList() == null) {
                            return;
                        }

                        if(resultInfo == null || resultInfo.getSdkList().length == 0)
                            return;

                        // The container is emptied before a provider is chosen, and only the first
                        // SDK entry counts: 3 selects GDT and 5 selects CSJ.
                        try {
                            ((RelativeLayout) findView(R.id.bannerContainer)).removeAllViews();

                            switch (resultInfo.getSdkList()[0]) {
                                // GDT banner
                                case 3:
                                    // The GDT banner goes straight into the container and then
                                    // starts loading.
                                    bannerView = AdLoader.createBannerView(getActivity(), bannerKey);
                                    ((RelativeLayout) findView(R.id.bannerContainer)).addView(bannerView);
                                    bannerView.loadAD();
                                    break;
                                // CSJ native banner, reloaded every 30 seconds
                                case 5:
                                    // The CSJ view, the handler and the refresh task are each
                                    // created once and reused on every reload.
                                    if (adBannerView == null) {
                                        adBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ad_banner_pic, null, false);
                                        if (handler == null)
                                            handler = new Handler();

                                        if (refreshTask == null) {
                                            refreshTask = new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The load time is recorded before the request, and
                                                    // the task posts itself again 30 s later to keep
                                                    // reloading.
                                                    lastAdTime = System.currentTimeMillis();
                                                    AdLoader.loadNativeAd(getActivity(), "CSJ_AD_SLOT_ID_LOCAL", this::onAdLoaded);
                                                    handler.postDelayed(this, 30 * 1000);
                                                }

                                                final void onAdLoaded(TTNativeAd ad) {
                                                    ((RelativeLayout) findView(R.id.bannerContainer)).post(() -> onAdShown(ad));
                                                }

                                                final void onAdShown(TTNativeAd ad) {
                                                    // Removing the view before adding it again stops the
                                                    // reloaded view from being added while it still has
                                                    // a parent, which addView rejects with an
                                                    // IllegalStateException.
                                                    AdLoader.bindNativeAdToView(getActivity(), adBannerView, ad, new String[]{"ttLotteryOpenChartClicked", "ttLotteryOpenChartExposed"});
                                                    ((RelativeLayout) findView(R.id.bannerContainer)).removeView(adBannerView);
                                                    ((RelativeLayout) findView(R.id.bannerContainer)).addView(adBannerView);
                                                }
                                            };
                                        }

                                        long timeGap = System.currentTimeMillis() - lastAdTime;
                                        // A first load, or one 30 s or more ago, gives a delay of
                                        // 0; otherwise the delay is the elapsed time itself, so a
                                        // load 12 s ago gives 12000 ms.
                                        scheduleRefresh((lastAdTime == 0 || timeGap >= 30 * 1000) ? 0 : Math.abs(timeGap));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    @Override
                    protected void onError(Response<AdConfig> response) {
                    }
                    @Override
                    public void onFailure(Call<AdConfig> call, Throwable t) {
                    }
                });
    }
}

/*
 * Extends the swipe-refresh list fragment with ad rows placed at fixed adapter positions. loadAds
 * reads the positions and requests ads. Arriving ads fill positions in array order: an ad whose
 * position already exists in the list is inserted at once, and onResponse inserts the rest once
 * load-more pages make the list long enough. Feed ads are kept in feedAds, keyed by position, and
 * loadFeedAd requests again through a series of code ids until the positions are filled. A
 * position counts adapter rows, so when hasHeaderOffset returns true, one is subtracted to get the
 * data index.
 */
package cn.pririrex.www.functions.base_abstract_utils;

import android.os.Bundle;

import cn.pririrex.www.entities.ad.FeedAdItem;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.advertisement.GdtAdIds;
import cn.pririrex.www.functions.advertisement.NativeAdItem;
import cn.pririrex.www.functions.splash.TTAdManagerHolder;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.util.AdError;
import com.qq.e.comm.util.GDTLogger;

import java.util.HashMap;
import java.util.List;

import retrofit2.Response;

/**
 * List fragment that inserts ads at the positions given by getAdPositions. They are filled from the
 * GDT or the TT SDK depending on getAdStyle, which always returns AD_STYLE_TT.
 */
public abstract class SwipeRefreshWithGdtAdBaseFragment<T, K extends SwipeWithGdtBaseAdapter>
        extends SwipeRefreshFragment<T, K> {

    /**
     * GDT views in the order they arrived, where view i belongs to adPositions[i]; they are
     * destroyed in onDestroyView.
     */
    private List<NativeExpressADView> nativeAdViews;
    /**
     * TT feed ads keyed by their assigned ad position, not by data index. Its size is the number
     * of filled positions, and it is cleared when a refresh request's answer arrives.
     */
    private HashMap<Integer, TTFeedAd> feedAds = new HashMap<>();

    protected int firstAdIndex = 3;
    protected int adInterval = 7;
    /**
     * Set by loadAds and read by onResponse, loadNativeAd and loadFeedAd, so loadAds has to run
     * before any of them.
     */
    protected int[] adPositions;
    protected final int reservedSlotOne = 17;
    protected final int reservedSlotTwo = 27;
    protected final int reservedSlotThree = 37;

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);
    }


    protected abstract boolean hasHeaderOffset();

    /**
     * Only load-more pages are handled, so ads are inserted as the list grows past their
     * positions. Positions are walked in array order, and the method returns at the first one not
     * below the data size, so later entries are not checked on this call. Example with a header
     * offset and position 8: the TT ad stored under key 8 goes to data index 7, unless an ad item
     * is already there.
     */
    @Override
    public void onResponse(Response<T> response, boolean isRefresh) {
        if (!isRefresh) {
            for (int i = 0; i < adPositions.length; i++) {
                int pos = adPositions[i];
                if (pos >= adapter.getData().size()) {
                    return;
                } else {
                    switch (getAdStyle()) {
                        case AD_STYLE_GDT:
                            if (!(adapter.getData().get(pos) instanceof NativeAdItem)) {
                                NativeExpressADView adView = nativeAdViews.get(i);
                                NativeAdItem adItem = new NativeAdItem();
                                adItem.setAdData(adView.getBoundData());
                                adapter.addData(hasHeaderOffset() ? pos - 1 : pos, adItem);
                            }
                            break;
                        case AD_STYLE_TT:
                            int dataIndex = hasHeaderOffset() ? pos - 1 : pos;
                            if (!(adapter.getData().get(dataIndex) instanceof FeedAdItem)) {
                                // No ad is stored for this position yet, so the row is left out
                                // and can be added on a later page.
                                TTFeedAd ttFeedAd = feedAds.get(pos);
                                if (ttFeedAd != null) {
                                    FeedAdItem adItem = new FeedAdItem();
                                    adItem.setTtFeedAd(ttFeedAd);
                                    adapter.addData(dataIndex, adItem);
                                }
                            }
                            break;
                    }
                }
            }
        }
    }


    /**
     * Positions come from getAdPositions. Passing any reserved slot shifts each position by 4, e.g.
     * 3 becomes 7. The array is changed in place.
     */
    protected void loadAds(int... reservedSlots) {
        adPositions = getAdPositions();
        if (reservedSlots.length != 0) {
            for (int i = 0; i < adPositions.length; i++) {
                adPositions[i] += 4;
            }
        }

        // With no positions, no ad is requested.
        if (adPositions.length != 0) {
            switch (getAdStyle()) {
                case AD_STYLE_GDT:
                    loadNativeAd();
                    break;
                case AD_STYLE_TT:
                    // true restarts the code id sequence at the first id, and the old ads are
                    // cleared when that request answers.
                    loadFeedAd(true);
                    break;
            }
        }
    }

    private void loadNativeAd() {
        // Asks for one full-width, auto-height ad per position, through the count passed to loadAD
        // below.
        ADSize adSize = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        NativeExpressAD nativeExpressAD = new NativeExpressAD(getActivity(), adSize, GdtAdIds.appId, getNativeAdPlacementId(), new NativeExpressAD.NativeExpressADListener() {
            @Override
            public void onNoAD(AdError adError) {
                GDTLogger.i("adError" + adError.getErrorMsg());
            }

            @Override
            public void onADLoaded(List<NativeExpressADView> list) {
                nativeAdViews = list;
                // View i is mapped to adPositions[i] and inserted now only if that position is
                // already within the adapter's item count. The whole map then goes to the adapter,
                // so type-4 rows can find their view by adapter position.
                HashMap<Integer, NativeExpressADView> adViewMap = new HashMap<>();
                for (int i = 0; i < nativeAdViews.size(); i++) {
                    int pos = adPositions[i];

                    NativeExpressADView adView = nativeAdViews.get(i);
                    adViewMap.put(pos, adView);
                    if (pos < recyclerView.getAdapter().getItemCount()) {
                        GDTLogger.i("ad load[" + i + "]: " + describeAd(adView));
                        NativeAdItem adItem = new NativeAdItem();
                        adItem.setAdData(adView.getBoundData());
                        if (adapter != null)
                            adapter.addData(hasHeaderOffset() ? pos - 1 : pos, adItem);
                    }
                }
                adapter.setAdViews(adViewMap);
            }

            @Override
            public void onRenderFail(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADExposure(NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onADClicked(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADClosed(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADOpenOverlay(NativeExpressADView nativeExpressADView) {
            }

            @Override
            public void onADCloseOverlay(NativeExpressADView nativeExpressADView) {
            }
        });

        nativeExpressAD.loadAD(adPositions.length);
    }

    private String getNativeAdPlacementId() {
        return GdtAdIds.trendPosId;
    }



    private int adCodeIndex = 0;

    // Keeps requesting feed ads, moving on to the next code id, until every ad position is filled or
    // the last code id's answer fills none.
    private void loadFeedAd(boolean isRefreshing) {
        // A retry whose answer came after the fragment left its activity asks no more.
        if (!isAdded()) {
            return;
        }
        // A refresh restarts at the first code id; a retry moves one id further but never past the
        // last.
        if (isRefreshing) {
            adCodeIndex = 0;
        } else if (adCodeIndex < getFeedAdCodeIds().length - 1){
            adCodeIndex++;
        }

        // Code ids before the last ask for one ad each, and the last asks for every unfilled
        // position, capped at 3. Example: 5 positions with 1 filled on the last id gives 4, sent
        // as 3. With a single code id, the first request is already the last.
        int slotCount;
        if (adCodeIndex < getFeedAdCodeIds().length - 1) {
            slotCount = 1;
        } else {
            slotCount = Math.abs(adPositions.length - feedAds.size());
        }

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getFeedAdCodeIds()[adCodeIndex])
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .setAdCount(slotCount > 3 ? 3 : slotCount)
                .build();


        // The request is asynchronous, and both listener methods may call loadFeedAd again, so
        // each answer can start the next request.
        TTAdManagerHolder.getAdManager().createAdNative(getActivity().getApplicationContext()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int i, String s) {
                // An error moves on only while positions are unfilled and a later code id exists;
                // at the last id it stops.
                if (adPositions.length > feedAds.size() && adCodeIndex < getFeedAdCodeIds().length - 1) {
                    loadFeedAd(false);
                }
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                // Number of positions filled before this answer (0 on a refresh, since the map is
                // cleared next), so the retry check can tell whether this answer added any.
                int filled = isRefreshing ? 0 : feedAds.size();
                try {
                    if (isRefreshing)
                        feedAds.clear();
                    if (list != null && !list.isEmpty()) {
                        for (int i = 0; i < list.size(); i++) {
                            TTFeedAd ad = list.get(i);
                            if (ad == null)
                                continue;

                            // Only ads with image mode 2, 3 or 4 take a position; ads with any
                            // other mode are skipped.
                            switch (ad.getImageMode()) {
                                case 2:
                                case 3:
                                case 4:
                                    // Each ad takes the first position, in array order, that has
                                    // no ad yet. It is inserted at once only when the list already
                                    // reaches that position; otherwise onResponse adds it from
                                    // feedAds later.
                                    for (int idx : adPositions) {
                                        if (!feedAds.containsKey(idx)) {
                                            feedAds.put(idx, ad);
                                            if (idx < recyclerView.getAdapter().getItemCount()) {
                                                FeedAdItem adItem = new FeedAdItem();
                                                adItem.setTtFeedAd(ad);
                                                if (adapter != null)
                                                    adapter.addData(hasHeaderOffset() ? idx - 1 : idx, adItem);
                                            }
                                            break;
                                        }
                                    }
                                    break;
                                default:
                                    break;
                            }

                            // Stops taking ads from this answer once every position has one.
                            if (adPositions.length == feedAds.size()) {
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                    // Exceptions while placing ads are printed and dropped, and the retry check
                    // below still runs.
                    e.printStackTrace();
                }

                // Requests again while any position is still unfilled, as long as this answer filled
                // one or a later code id exists.
                if (adPositions.length > feedAds.size() && (feedAds.size() > filled || adCodeIndex < getFeedAdCodeIds().length - 1)){
                    loadFeedAd(false);
                }
            }
        });

    }

    /**
     * Code ids that loadFeedAd tries in order.
     */
    public String[] getFeedAdCodeIds() {
        return new String[] {"YOUR_TT_FEED_AD_CODE_ID"};
    }


    /**
     * The default has no positions, so loadAds requests nothing unless a subclass overrides this.
     */
    protected int[] getAdPositions() {
        return new int[]{};
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (nativeAdViews != null) {
            for (NativeExpressADView adView : nativeAdViews) {
                adView.destroy();
            }
        }
    }


    /**
     * Builds log text for a GDT view; returns null when the view has no bound data.
     */
    private String describeAd(NativeExpressADView adView) {
        String adData = null;
        AdData data = adView.getBoundData();
        if (data != null) {
            StringBuilder dataBuilder = new StringBuilder();
            dataBuilder.append("title:").append(data.getTitle()).append(",")
                    .append("desc:").append(data.getDesc()).append(",")
                    .append("patternType:").append(data.getAdPatternType())
            ;
            adData = dataBuilder.toString();
        }
        return adData;
    }


    /**
     * The two values only need to differ; getAdStyle's result picks the branch in loadAds and
     * onResponse.
     */
    private static final int AD_STYLE_GDT = 3;
    private static final int AD_STYLE_TT = 5;

    private int getAdStyle() {
        return AD_STYLE_TT;
    }
}

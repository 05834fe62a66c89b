/*
 * Fetches adverts from the app's own advert service, from a banner SDK keyed by a placement
 * string, and from the TT native and feed SDK, then binds them into views. loadAd and loadNativeAd
 * are asynchronous and only act in their success callbacks; their failure callbacks do nothing, so
 * a failed load leaves the views as they were. Each bind method fills the same set of view ids
 * (titleTv, tagTv, descTv, iconIv, creativeIv, and either advertIv or image1 to image3), then
 * passes the ad to one of three register helpers. Those helpers attach SDK click and show
 * listeners that report analytics events. selectId is a separate pure helper that picks an ad id
 * from candidate lists.
 */
package cn.pririrex.www.functions.advertisement;

import api.ApiClient;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.callbacks.ResultListCallback;
import cn.pririrex.www.functions.splash.TTAdManagerHolder;
import cn.pririrex.www.greendao.helper.AdErrorRecorder;
import cn.pririrex.www.utils.AdvertClickHandler;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.qq.e.ads.banner.ADSize;
import com.qq.e.ads.banner.AbstractBannerADListener;
import com.qq.e.ads.banner.BannerView;
import com.qq.e.comm.util.AdError;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class AdLoader {

    /**
     * Placement keys that createBannerView matches with equals to choose a banner position and its
     * event names; they are mutable statics, so reassigning one changes which placeId matches.
     */
    public static String historyKey = "sdk-kj-history-v2";
    public static String trendKey = "sdk-digit-trend-v2";
    public static String bannerKey = "sdk-kj-banner-v2";
    public static String tabKey = "sdk-digit-tab";


    /**
     * 查进合适的Id
     */
    public static int selectId(String id, int[] filters, int[] accepts){
        // -1 means nothing chosen yet, and it is also the result when neither the filters nor the
        // recorded empty id match any accepted id.
        int selId = -1;
        // The id recorded for this key; it is skipped as a first choice but kept as a fallback
        // below.
        int emptyAdId = AdErrorRecorder.getEmptyAdId(id);
        // A null or empty filters array skips straight to the fallback; accepts is iterated
        // unguarded on both paths, so it must not be null.
        if(filters != null && filters.length > 0){
            for (int i = 0; i < filters.length; i++){
                // The recorded empty id is skipped only when another filter remains. With a single
                // filter it is still tried, so a one-element list never returns -1 just because of
                // the record.
                if(filters[i] == emptyAdId && filters.length > 1){
                    continue;
                }

                // Filter order sets priority: with filters {3,5}, accepts {5,7} and a recorded
                // empty id of 3, the 3 is skipped and 5 is returned.
                for (int acceptId : accepts){
                    if(filters[i] == acceptId){
                        selId = filters[i];
                        break;
                    }
                }

                // The inner break only leaves the accepts loop; this check stops the outer loop at
                // the first accepted filter.
                if(selId != -1){
                    break;
                }
            }

        }

        // Fallback: with filters {3,3}, accepts {3} and a recorded 3, both filters are skipped,
        // and the recorded id 3 is still returned here because it is accepted.
        if(selId == -1){
            for (int acceptId : accepts){
                if(emptyAdId == acceptId){
                    return emptyAdId;
                }
            }
        }

        return selId;
    }

    /**
     * Asks the advert service for placeId and, on success with content, shows the layout's adRoot
     * with its image, click handler and close button; aq must hold that layout.
     */
    public static void loadAd(final AQuery aq, String placeId){
        // The application context is captured for Glide and the click handler, so neither keeps a
        // reference to the calling Activity.
        final Context ctx = aq.getContext().getApplicationContext();
        ApiClient.getInstance().getAdService().getAdvert(placeId).enqueue(new ResponseCallback<AdvertInfo>() {
            @Override
            public void onFailure(Call<AdvertInfo> call, Throwable t) {

            }

            @Override
            protected void onError(Response<AdvertInfo> response) {

            }

            // Only this callback touches the views; response.body() is read without a null check.
            @Override
            protected void onSuccess(Response<AdvertInfo> response) {
                super.onSuccess(response);
                AdvertInfo.Content content = response.body().getContent();
                // With null content, adRoot keeps whatever visibility it had before.
                if(content != null){
                    aq.id(R.id.advertisement).clicked(new AdvertClickHandler(content.getApp(), ctx));
                    aq.id(R.id.adRoot).visibility(View.VISIBLE);
                    Glide.with(ctx).load(content.getImage()).into(aq.id(R.id.advertisement).getImageView());

                    // Closing only hides adRoot; nothing is recorded, so the next loadAd shows it
                    // again.
                    aq.id(R.id.closeButton).clicked(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            aq.id(R.id.adRoot).visibility(View.GONE);
                        }
                    });

                }
            }
        });
    }

    /**
     * Same as the three-argument form with no load callback.
     */
    public static BannerView createBannerView(Activity act, String placeId) {
        return createBannerView(act,placeId,null);
    }

    /**
     * Builds an unloaded banner; the caller adds it to a layout and starts loading it. callback
     * fires each time an ad is received.
     */
    public static BannerView createBannerView(Activity act, String placeId, ResultListCallback callback) {
        // Slots: [0] app id, [1] position id, [2] click event name, [3] exposure event name. The
        // array is read later by the listener, so the event names chosen here are the ones
        // reported.
        String[] ids = {"","","",""};
        ids[0] = GdtAdIds.appId;

        BannerView bv = null;
        // An unrecognized placeId leaves slots 1 to 3 as empty strings, so the banner is created
        // with an empty position id.
        if (trendKey.equals(placeId)) {
            ids[1] = GdtAdIds.openChartPosId;
            ids[2] = "gdtLotteryOpenChartClicked";
            ids[3] = "gdtLotteryOpenChartExposed";
        }else if(tabKey.equals(placeId)){
            ids[1] = GdtAdIds.tabPosId;
            ids[2] = "gdtLotteryTabBannerClicked";
            ids[3] = "gdtLotteryTabBannerExposed";
        }else if(historyKey.equals(placeId)){
            ids[1] = GdtAdIds.historyPosId;
            ids[2] = "gdtLotteryOpenHistoryClicked";
            ids[3] = "gdtLotteryOpenHistoryExposed";
        }else if(bannerKey.equals(placeId)){
            // bannerKey gets the same position id and event names as historyKey.
            ids[1] = GdtAdIds.historyPosId;
            ids[2] = "gdtLotteryOpenHistoryClicked";
            ids[3] = "gdtLotteryOpenHistoryExposed";
        }

        bv = new BannerView(act, ADSize.BANNER, ids[0], ids[1]);
        // onNoAD does nothing, so a failed banner never invokes callback.
        bv.setADListener(new AbstractBannerADListener() {

            @Override
            public void onNoAD(AdError adError) {

            }

            @Override
            public void onADReceiv() {
                if(callback != null){
                    callback.onResult();
                }
            }

            // Clicks and exposures report the event names from slots 2 and 3 through the
            // application context.
            @Override
            public void onADClicked() {
                if (StringUtils.isNotEmpty(ids[2])) {
                    MobclickAgent.onEvent(act.getApplicationContext(), ids[2]);
                }
            }

            @Override
            public void onADExposure() {
                if (StringUtils.isNotEmpty(ids[3])) {
                    MobclickAgent.onEvent(act.getApplicationContext(), ids[3]);
                }
            }

        });

        return bv;
    }

    public static com.baidu.mobads.AdView createBaiduBanner(Activity act, String placeId){
        return createBaiduBanner(act, placeId, null);
    }

    public static com.baidu.mobads.AdView createBaiduBanner(Activity act, String placeId, ResultListCallback callback){
            return null;
    }

    /**
     * Requests one native ad for slotId and hands it to callback. Nothing is reported on error, so
     * a caller waiting for a result gets no call.
     */
    public static void loadNativeAd(final Activity act, String slotId, final NativeAdCallback callback) {
        try {
            // Asks for at most one ad with deep-link support and a 600 by 450 image size; native
            // ad type 1 is passed to the SDK as is.
            AdSlot adSlot = new AdSlot.Builder().setCodeId(slotId)
                    .setSupportDeepLink(true)
                    .setImageAcceptedSize(600, 450)
                    .setNativeAdType(1)
                    .setAdCount(1)
                    .build();
            // The TT ad manager is obtained from TTAdManagerHolder; an exception thrown while
            // building the request is caught below and only printed.
            TTAdNative adNative = TTAdManagerHolder.getAdManager().createAdNative(act);

            adNative.loadNativeAd(adSlot, new TTAdNative.NativeAdListener() {

                @Override
                public void onError(int code, String message) {

                }

                @Override
                public void onNativeAdLoad(List<TTNativeAd> ads) {
                    // A null list or a null first entry ends the load quietly; only the first ad
                    // is ever passed on.
                    if (ads == null || ads.get(0) == null) {
                        return;
                    }

                    TTNativeAd ttNativeAd = ads.get(0);

                    if(callback != null){
                        callback.onAdLoaded(ttNativeAd);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills the native ad layout and registers tracking. eventIds holds the click event name at
     * [0] and the show event name at [1]. A null ad leaves the view untouched.
     */
    public static void bindNativeAdToView(final Context ctx, View view, TTNativeAd ttFeedAd, String[] eventIds) {
        if (ttFeedAd == null) {
            return;
        }

        // Interaction type 4 gets the download label and icon, 5 gets the call label and icon, and
        // any other value gets the plain advert label and the detail icon.
        int type = ttFeedAd.getInteractionType();

        ((TextView) view.findViewById(R.id.titleTv)).setText(ttFeedAd.getDescription());
        ((TextView) view.findViewById(R.id.tagTv)).setText(type == 4 ? "下载广告" : type == 5 ? "电话广告" : "广告");
        ((ImageView) view.findViewById(R.id.creativeIv)).setImageResource(type == 4 ? R.drawable.tt_coin_download: type == 5 ? R.drawable.tt_coin_call : R.drawable.tt_coin_detail);
        ((TextView) view.findViewById(R.id.descTv)).setText(ttFeedAd.getTitle());
        ((ImageView) view.findViewById(R.id.iconIv)).setImageResource(R.drawable.coin_app_tt_logo);

        // Only the first image is used. With no images, or an image that is not valid, the URL
        // becomes an empty string and the alpha placeholder stays.
        TTImage advertImage = null;
        if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
            advertImage = ttFeedAd.getImageList().get(0);
        }

        Glide.with(view.getContext()).load(advertImage != null && advertImage.isValid() ?  advertImage.getImageUrl() : "")
                .placeholder(R.color.alpha).centerCrop().crossFade()
                .into((ImageView) view.findViewById(R.id.advertIv));

        // Registration runs after the views are filled, so the SDK sees the completed layout.
        bindNativeAdWithTracking(ctx, view, ttFeedAd, eventIds);
    }

    /**
     * RecyclerView version of the single-image feed binding. It uses the news placeholder without
     * a colour fade and reports a single eventId for both kinds of click.
     */
    public static void bindFeedAdToHolder(final Context ctx, RecyclerView.ViewHolder holder, TTFeedAd ttFeedAd, String eventId) {
        if (ttFeedAd == null) {
            return;
        }

        int type = ttFeedAd.getInteractionType();

        ((TextView) holder.itemView.findViewById(R.id.titleTv)).setText(ttFeedAd.getDescription());
        ((TextView) holder.itemView.findViewById(R.id.tagTv)).setText(ttFeedAd.getInteractionType() == 4 ? "下载广告" : ttFeedAd.getInteractionType() == 5 ? "电话广告" : "广告");
        ((TextView) holder.itemView.findViewById(R.id.descTv)).setText(ttFeedAd.getTitle());
        ((ImageView) holder.itemView.findViewById(R.id.iconIv)).setImageResource(R.drawable.coin_app_tt_logo);
        ((ImageView) holder.itemView.findViewById(R.id.creativeIv)).setImageResource(type == 4 ? R.drawable.tt_coin_download: type == 5 ? R.drawable.tt_coin_call : R.drawable.tt_coin_detail);

        TTImage advertImage = null;
        if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
            advertImage = ttFeedAd.getImageList().get(0);
        }
        Glide.with(holder.itemView.getContext()).load(advertImage != null && advertImage.isValid() ?  advertImage.getImageUrl() : "").placeholder(R.drawable.news_image_place_holder).centerCrop().crossFade().into((ImageView) holder.itemView.findViewById(R.id.advertIv));

        // Registering again on each bind ties the recycled itemView to the ad currently being
        // bound.
        registerFeedAdInteraction(ctx, holder, ttFeedAd, eventId);
    }

    /**
     * Multi-image feed binding that spreads the ad's images over image1 to image3 instead of a
     * single advertIv.
     */
    public static void bindGroupFeedAdToHolder(Context ctx, RecyclerView.ViewHolder holder, TTFeedAd ttFeedAd, String eventId) {

        if (ttFeedAd == null) {
            return;
        }

        int type = ttFeedAd.getInteractionType();

        ((TextView) holder.itemView.findViewById(R.id.titleTv)).setText(ttFeedAd.getDescription());
        ((TextView) holder.itemView.findViewById(R.id.tagTv)).setText(ttFeedAd.getInteractionType() == 4 ? "下载广告" : ttFeedAd.getInteractionType() == 5 ? "电话广告" : "广告");
        ((TextView) holder.itemView.findViewById(R.id.descTv)).setText(ttFeedAd.getTitle());
        ((ImageView) holder.itemView.findViewById(R.id.iconIv)).setImageResource(R.drawable.coin_app_tt_logo);
        ((ImageView) holder.itemView.findViewById(R.id.creativeIv)).setImageResource(type == 4 ? R.drawable.tt_coin_download: type == 5 ? R.drawable.tt_coin_call : R.drawable.tt_coin_detail);

        TTImage advertImage = null;

        // An empty image list loads nothing, so image1 to image3 keep their previous content,
        // which matters when holders are recycled.
        if (ttFeedAd.getImageList() != null) {
            for (int i = 0; i < ttFeedAd.getImageList().size(); i++) {
                advertImage = ttFeedAd.getImageList().get(i);

                // Index 0 goes to image1, 1 to image2, and every later index to image3. With four
                // images, the fourth load also targets image3.
                int imageControlId = i == 0 ? R.id.image1 : i == 1 ? R.id.image2 : R.id.image3;

                Glide.with(holder.itemView.getContext()).load(advertImage != null && advertImage.isValid() ?  advertImage.getImageUrl() : "")
                        .placeholder(R.drawable.news_image_place_holder).centerCrop()
                        .into((ImageView) holder.itemView.findViewById(imageControlId));
            }
        }

        registerFeedAdInteraction(ctx, holder, ttFeedAd, eventId);
    }

    /**
     * Registers the holder's itemAdPnl as both the click view and the creative view, so either
     * kind of click logs the same eventId.
     */
    private static void registerFeedAdInteraction(Context ctx, RecyclerView.ViewHolder holder, TTFeedAd ttFeedAd, String eventId) {
        ViewGroup clickView = holder.itemView.findViewById(R.id.itemAdPnl);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(clickView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(clickView);

        // The whole itemView is given as the container, so it must be a ViewGroup or the cast
        // fails.
        ttFeedAd.registerViewForInteraction((ViewGroup) holder.itemView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    MobclickAgent.onEvent(view.getContext(), eventId);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    MobclickAgent.onEvent(view.getContext(), eventId);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });


        // For download-type ads (4), the SDK is given the Activity only when ctx is one; with an
        // application context this step is skipped.
        switch (ttFeedAd.getInteractionType()) {
            case 4:
                if (ctx instanceof Activity) {
                    ttFeedAd.setActivityForDownloadApp((Activity) ctx);
                }
                break;
        }
    }

    /**
     * Same as bindFeedAdToHolder, but works on a plain View, and that view itself must be a
     * ViewGroup.
     */
    public static void bindFeedAdToView(final Context ctx, View view, TTFeedAd ttFeedAd, String eventId) {

        if (ttFeedAd == null) {
            return;
        }

        int type = ttFeedAd.getInteractionType();

        ((TextView) view.findViewById(R.id.titleTv)).setText(ttFeedAd.getDescription());
        ((TextView) view.findViewById(R.id.tagTv)).setText(ttFeedAd.getInteractionType() == 4 ? "下载广告" : ttFeedAd.getInteractionType() == 5 ? "电话广告" : "广告");
        ((TextView) view.findViewById(R.id.descTv)).setText(ttFeedAd.getTitle());
        ((ImageView) view.findViewById(R.id.iconIv)).setImageResource(R.drawable.coin_app_tt_logo);
        ((ImageView) view.findViewById(R.id.creativeIv)).setImageResource(type == 4 ? R.drawable.tt_coin_download: type == 5 ? R.drawable.tt_coin_call : R.drawable.tt_coin_detail);

        TTImage advertImage = null;

        if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
            advertImage = ttFeedAd.getImageList().get(0);
        }

        Glide.with(view.getContext()).load(advertImage != null && advertImage.isValid() ?  advertImage.getImageUrl() : "")
                .placeholder(R.drawable.news_image_place_holder).centerCrop()
                .crossFade()
                .into((ImageView) view.findViewById(R.id.advertIv));

        registerAdViewInteraction(ctx, view, ttFeedAd, eventId);
    }

    /**
     * Plain-View version of bindGroupFeedAdToHolder, with the same image-slot mapping, where every
     * index from 2 up lands in image3.
     */
    public static void bindGroupFeedAdToView(final Context ctx, View view, TTFeedAd ttFeedAd, String eventId) {
        if (ttFeedAd == null) {
            return;
        }

        int type = ttFeedAd.getInteractionType();

        ((TextView) view.findViewById(R.id.titleTv)).setText(ttFeedAd.getDescription());
        ((TextView) view.findViewById(R.id.tagTv)).setText(ttFeedAd.getInteractionType() == 4 ? "下载广告" : ttFeedAd.getInteractionType() == 5 ? "电话广告" : "广告");
        ((TextView) view.findViewById(R.id.descTv)).setText(ttFeedAd.getTitle());
        ((ImageView) view.findViewById(R.id.iconIv)).setImageResource(R.drawable.coin_app_tt_logo);
        ((ImageView) view.findViewById(R.id.creativeIv)).setImageResource(type == 4 ? R.drawable.tt_coin_download: type == 5 ? R.drawable.tt_coin_call : R.drawable.tt_coin_detail);

        TTImage advertImage = null;

        if (ttFeedAd.getImageList() != null) {
            for (int i = 0; i < ttFeedAd.getImageList().size(); i++) {
                advertImage = ttFeedAd.getImageList().get(i);

                int imageControlId = i == 0 ? R.id.image1 : i == 1 ? R.id.image2 : R.id.image3;

                Glide.with(view.getContext()).load(advertImage != null && advertImage.isValid() ?  advertImage.getImageUrl() : "")
                        .placeholder(R.drawable.news_image_place_holder)
                        .centerCrop()
                        .into((ImageView) view.findViewById(imageControlId));
            }
        }

        registerAdViewInteraction(ctx, view, ttFeedAd, eventId);
    }

    /**
     * Same registration as registerFeedAdInteraction, with view as the container instead of a
     * holder's itemView.
     */
    private static void registerAdViewInteraction(Context ctx, View view, TTFeedAd ttFeedAd, String eventId) {
        ViewGroup clickView = view.findViewById(R.id.itemAdPnl);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(clickView);
        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(clickView);

        ttFeedAd.registerViewForInteraction((ViewGroup) view, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    MobclickAgent.onEvent(view.getContext(), eventId);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    MobclickAgent.onEvent(view.getContext(), eventId);
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {

            }
        });


        switch (ttFeedAd.getInteractionType()) {
            case 4:
                if (ctx instanceof Activity) {
                    ttFeedAd.setActivityForDownloadApp((Activity) ctx);
                }
                break;
        }
    }

    /**
     * Native-ad registration with separate click and show events; eventIds needs at least one
     * entry for clicks and two for the show event.
     */
    private static void bindNativeAdWithTracking(final Context ctx, View view, TTNativeAd ttFeedAd, final String[] eventIds) {
        ViewGroup clickView = view.findViewById(R.id.itemAdPnl);

        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(clickView);
        List<View> creativeViewList = new ArrayList<>();
        // creativeIv is a creative target only when the layout has it; the root view is always
        // added after it.
        View advertIv = view.findViewById(R.id.creativeIv);
        if (advertIv != null) {
            creativeViewList.add(advertIv);
        }
        creativeViewList.add(view);

        ttFeedAd.registerViewForInteraction((ViewGroup) view, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                if (ad != null) {
                    MobclickAgent.onEvent(view.getContext(), eventIds[0]);
                }
            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                if (ad != null) {
                    MobclickAgent.onEvent(view.getContext(), eventIds[0]);
                }
            }

            // The show event is reported through the application context, and any exception, such
            // as eventIds having only one entry, is caught and printed so the SDK callback does
            // not fail.
            @Override
            public void onAdShow(TTNativeAd ad) {
                if (ad != null) {
                    try{
                        MobclickAgent.onEvent(ctx.getApplicationContext(), eventIds[1]);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });

        // As in the other helpers, only type 4 with an Activity context gets the download
        // Activity.
        switch (ttFeedAd.getInteractionType()) {
            case 4:
                if (ctx instanceof Activity) {
                    ttFeedAd.setActivityForDownloadApp((Activity) ctx);
                }
                break;
        }
    }

    /**
     * Receives the first ad from loadNativeAd; it is called only on a non-empty load, never on
     * failure.
     */
    public interface NativeAdCallback{
        void onAdLoaded(TTNativeAd ad);
    }

}

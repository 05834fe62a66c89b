/*
 * Nationwide version of the results lobby: it supplies seven digit and seven sporttery game codes
 * with their row indices in layout_result_lobby_tab. After the rows are bound, it requests the
 * app's own advert for the "kaijiangshouye" slot. With no advert content, it inflates a native
 * banner that the base class's handler and refreshTask reload every 30 seconds.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import api.ApiClient;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.utils.AdvertClickHandler;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class NationwideLotteryResultFragment extends LotteryResultBaseFragment {
	public static final String[] digitGameCodes = new String[]{"ssq", "dlt", "fc3d", "pl3", "pl5", "qxc", "qlc"};
	public static final String[] sportteryGameCodes = new String[]{"jczq", "sfc", "jclq", "dc", "dcsfgg", "scjqc", "lcbqc"};
	/**
	 * Read by position with digitGameCodes; for example, "pl3" goes to child 11 and "qxc" to child
	 * 9.
	 */
	public static final int[] digitChildIndices = new int[]{1, 2, 3, 11, 12, 9, 10};
	/**
	 * jczq (4), jclq (6), dc (7) and dcsfgg (8) are bound by the sporttery binder, while sfc (5),
	 * scjqc (13) and lcbqc (14) are bound by the SFC binder.
	 */
	public static final int[] sportteryChildIndices = new int[]{4, 5, 6, 7, 8, 13, 14};

	@Override
	protected int[] getDigitChildIndices() {
		return digitChildIndices;
	}

	@Override
	protected String[] getDigitGames() {
		return digitGameCodes;
	}

	@Override
	protected int[] getSportteryChildIndices() {
		return sportteryChildIndices;
	}

	@Override
	protected String[] getSportteryGames() {
		return sportteryGameCodes;
	}

	@Override
	protected int getLayoutId() {
		return R.layout.layout_result_lobby_tab;
	}

	@Override
	public void bindResults(JSONObject resultsJson) {
		super.bindResults(resultsJson);
		final ImageView advertImage = (ImageView) findView(R.id.advert_iv);
		ApiClient.getInstance()
				.getAdService()
				.getAdvert(MyApplication.appId, AppUtils.getVersionName(MyApplication.appContext), "kaijiangshouye").enqueue(new ResponseCallback<AdvertInfo>() {

			// Errors and failures are ignored and leave both ad views as they were.
			@Override
			protected void onError(Response<AdvertInfo> response) {

			}

			@Override
			protected void onSuccess(Response<AdvertInfo> response) {
				super.onSuccess(response);
				// If there is no response, no body or no content, the native banner is shown in
				// place of the own advert image.
				if (response == null || response.body() == null || response.body().getContent() == null) {
					// no own advert: fall back to the rotating native banner
					setupBannerAd();
					advertImage.setVisibility(View.GONE);
					if (adBannerView != null) {
						adBannerView.setVisibility(View.VISIBLE);
					}
				} else {
					AppUtils.loadImage(advertImage, response.body().getContent() != null ? response.body().getContent().getImage() : "");
					// A click is handled by AdvertClickHandler with the advert's app data.
					advertImage.setOnClickListener(new AdvertClickHandler(response.body().getContent().getApp(), getActivity()));
					advertImage.setVisibility(View.VISIBLE);
					if (adBannerView != null) {
						adBannerView.setVisibility(View.GONE);
					}
				}
			}

			@Override
			public void onFailure(Call<AdvertInfo> call, Throwable t) {

			}
		});
	}

	/**
	 * Does work only while adBannerView is null, so the banner is built once until
	 * releaseResources clears it.
	 */
	private void setupBannerAd() {
		if (adBannerView == null) {
			adBannerView = LayoutInflater.from(getActivity()).inflate(R.layout.item_ad_banner_pic, null, false);
			if (handler == null) {
				handler = new Handler();
			}
			if (refreshTask == null) {
				// reloads the native ad into the banner every 30 seconds
				refreshTask = new Runnable() {
					@Override
					public void run() {
						// This time stamp sets the onResume delay so reloads keep their 30 second
						// spacing.
						lastAdTime = System.currentTimeMillis();
						AdLoader.loadNativeAd(getActivity(), "YOUR_AD_SLOT_ID", ad ->
								((RelativeLayout) findView(R.id.advert_rl)).post(() -> {
									AdLoader.bindNativeAdToView(getActivity(), adBannerView, ad, new String[]{"ttLotteryOpenChartClicked", "ttLotteryOpenChartExposed"});
									((RelativeLayout) findView(R.id.advert_rl)).removeView(adBannerView);
									((RelativeLayout) findView(R.id.advert_rl)).addView(adBannerView);
								}));
						// The task reposts itself, so one scheduleRefresh call starts an endless
						// 30 second cycle until cancelRefresh runs.
						handler.postDelayed(this, 30000L);
					}
				};
			}
			long offset = System.currentTimeMillis() - lastAdTime;
			// The first setup, or one 30000 ms or more after the last load, starts at once.
			// Otherwise the delay equals the elapsed time, for example 10000 ms after a load 10000
			// ms ago.
			scheduleRefresh(lastAdTime == 0L || offset >= 30000L ? 0L : Math.abs(offset));
		}

	}


}

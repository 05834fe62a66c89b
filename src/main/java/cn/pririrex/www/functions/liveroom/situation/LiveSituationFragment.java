/*
 * Shows a match's situation as a pull-to-refresh list with a sticky section header, building the
 * list from chained network calls that end in one replaceData. onCreate reads the match id, type
 * and state from the arguments. loadData sets up the header and starts the request, and onResponse
 * receives the situation items. For football it then fetches match state and team info and merges
 * their items in an order that depends on whether the match is finished; other types go straight
 * to the advert step. loadAdvert tries a site advert first and falls back to loadFeedAd, and at
 * most one ad is put at index 0 before the list is shown.
 */
package cn.pririrex.www.functions.liveroom.situation;

import api.ApiClient;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.MatchEventInfo;
import cn.pririrex.www.entities.PlaceholderEntity;
import cn.pririrex.www.entities.ad.FeedAdItem;
import cn.pririrex.www.entities.home.LiveRoomTeamInfoModel;
import cn.pririrex.www.entities.home.LiveSituationResponse;
import cn.pririrex.www.entities.home.MatchStateResponse;
import cn.pririrex.www.entities.home.AdvertItem;
import cn.pririrex.www.fragments.SwipeRefreshFragment;
import cn.pririrex.www.functions.splash.TTAdManagerHolder;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;
import com.oubowu.stickyitemdecoration.StickyItemDecoration;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class LiveSituationFragment extends SwipeRefreshFragment {

	/**
	 * Defaults used when arguments are missing; the empty strings are then still passed to the
	 * API.
	 */
	private String matchId = "";
	private String matchType = "";
	/**
	 * Passed to getItemList of the situation response; the match-state request does not update it.
	 */
	private boolean matchState = false;

	@Override
	public BaseQuickAdapter createAdapter() {
		return createSituationAdapter();
	}


	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);

		if(getArguments() != null){
			matchId = getArguments().getString("matchId","");
			matchType = getArguments().getString("type","");
			matchState = getArguments().getBoolean("matchState", false);
		}
	}

	@Override
	protected void loadData(Bundle savedInstanceState) {
		super.loadData(savedInstanceState);

		initStickyHeader();
		requestData();
		
	}


	private void initStickyHeader() {
		StickyHeadContainer stickyHeadContainer = (StickyHeadContainer)query.id(R.id.shc).getView();
		TextView tv = (TextView)stickyHeadContainer.findViewById(R.id.tv_header);
		// The container calls back with an adapter position, and the pinned header's text is taken
		// from that row.
		stickyHeadContainer.setDataCallback( (position)-> updateHeaderTitle(tv, position ));
		
		final StickyItemDecoration decoration = new StickyItemDecoration(stickyHeadContainer, LiveSituationFragmentAdapter.TYPE_HEADER);
		recyclerView.addItemDecoration(decoration);
	}
	
	private void updateHeaderTitle(TextView headerTV, int position){
		
		try {
			// Only MatchEventInfo rows carry a title; any other row leaves the previous header
			// text, and the try stops an out-of-range position from crashing the scroll.
			if (adapter.getItem(position) instanceof MatchEventInfo) {
				headerTV.setText(((MatchEventInfo) adapter.getItem(position)).getTitle());
			}
			
		}catch (Exception e){
			e.printStackTrace();
		}
		
	}

	public LiveSituationFragmentAdapter createSituationAdapter() {
		// Created with no data; the list is filled only by replaceData at the end of the advert
		// step.
		return new LiveSituationFragmentAdapter(null);
	}

	@Override
	public Call<LiveSituationResponse> createRequest() {
		return ApiClient.getInstance().getLiveService().getLiveSituation(matchType, matchId);
	}

	@Override
	public Call<LiveSituationResponse> createLoadMoreRequest() {
		// No paging: a null request here, hasMoreData false and hasNoMoreData true together turn
		// load-more off.
		return null;
	}

	@Override
	public void onResponse(Response response, boolean isLoadMore) {
		// Assumes a non-null body. The situation items are computed once and become the start of
		// the merged list in every later callback.
		LiveSituationResponse situationResponse = (LiveSituationResponse) response.body();

		List<MultiItemEntity> items = situationResponse.getItemList(matchState);
		((LiveSituationFragmentAdapter) adapter).setMoreLiveMatchPlayBackInfo(situationResponse.getMoreLiveMatchPlayBackInfo());
		// Only football (any letter case) triggers the match-state and team-info requests.
		if ("football".equalsIgnoreCase(matchType)) {
			ApiClient.getInstance().getLiveService().getMatchState(matchType, matchId).enqueue(new ResponseCallback<MatchStateResponse>() {
				@Override
				public void onFailure(Call<MatchStateResponse> call, Throwable t) {
					// A failed state request still goes on to team info, with no state items and
					// treated as finished.
					loadMatchData(items, null,true);
				}

				@Override
				protected void onError(Response<MatchStateResponse> response) {
						loadMatchData(items, null,true);
				}

				@Override
				protected void onSuccess(Response<MatchStateResponse> response) {
					MatchStateResponse matchStateResponse = response.body();
					int state = matchStateResponse.getMatchState();
					// A state counts as finished if it is positive or one of -1, -3, -12, -13; for
					// example 0 or -2 counts as not finished.
					boolean finished = state > 0
							|| -1 == state
							|| -3 == state
							|| -13 == state
							|| -12 == state;
					loadMatchData(items, response.body().getItemList(),finished);
				}
			});
			
		} else {
			
			// Non-football matches with no items get a placeholder row so the list is not empty;
			// the football path adds none.
			if(items.size() == 0){
				items.add(new PlaceholderEntity("暂无赛况"));
			}
			
			loadAdvert(items);
		}
	}

	private void loadMatchData(List<MultiItemEntity> items, List<MultiItemEntity> prepends,boolean isFinished) {

		// Each branch builds a fresh list, so items and prepends are not changed here. On failure
		// or error the team info is dropped and the order is items, then prepends. On success a
		// finished match gives items, prepends, team info, and an unfinished one gives items, team
		// info, prepends. Example: items [A], prepends [S], team [T] gives [A,S,T] when finished
		// and [A,T,S] otherwise.
		ApiClient.getInstance().getLiveService().getTeamInfo(matchType, matchId)
				.enqueue(new ResponseCallback<LiveRoomTeamInfoModel>() {
					@Override
					public void onFailure(Call<LiveRoomTeamInfoModel> call, Throwable tx) {
						super.onFailure(call, tx);
						
						List<MultiItemEntity> itemsSum = new ArrayList<>();
						if(items != null && items.size() > 0){
							itemsSum.addAll(items);
						}
						if(prepends != null && prepends.size() > 0){
							itemsSum.addAll(prepends);
						}
						LiveSituationFragment.this.loadAdvert(itemsSum);
					}

					@Override
					protected void onError(Response<LiveRoomTeamInfoModel> response) {
						super.onError(response);
						List<MultiItemEntity> itemsSum = new ArrayList<>();
						if(items != null && items.size() > 0){
							itemsSum.addAll(items);
						}
						if(prepends != null && prepends.size() > 0){
							itemsSum.addAll(prepends);
						}
						LiveSituationFragment.this.loadAdvert(itemsSum);
					}

					@Override
					protected void onSuccess(Response<LiveRoomTeamInfoModel> response) {
						super.onSuccess(response);
						List<MultiItemEntity> itemsSum = new ArrayList<>();
						if(items != null && items.size() > 0){
							itemsSum.addAll(items);
						}
						
						if(isFinished) {
							if (prepends != null && prepends.size() > 0) {
								itemsSum.addAll(prepends);
							}
							itemsSum.addAll(response.body().getItemList());
						}else {
							itemsSum.addAll(response.body().getItemList());
							if(prepends != null && prepends.size() > 0){
								itemsSum.addAll(prepends);
							}
						}
						LiveSituationFragment.this.loadAdvert(itemsSum);
					}
				});

	}

	private void loadAdvert(List<MultiItemEntity> items) {
		// 加载图内广告
		ApiClient.getInstance().getAdService().getAdvert("live-situation").enqueue(new ResponseCallback<AdvertInfo>() {
			@Override
			public void onFailure(Call<AdvertInfo> call, Throwable t) {

				loadFeedAd(items);
			}
			
			@Override
			protected void onError(Response<AdvertInfo> response) {
				loadFeedAd(items);
			}

			@Override
			protected void onSuccess(Response<AdvertInfo> response) {

				// 图内广告
				AdvertInfo.Content advertContent = response.body().getContent();
				if( advertContent != null){
					
					advertContent.setVt(0);
					// Index 0 makes the advert the first row; items is changed in place before
					// replaceData.
					items.add(0, new AdvertItem(advertContent));
					
					adapter.replaceData(items);
					
				}else{

					loadFeedAd(items);
				}

			}
		});
	}


	/**
	 * Every outcome except a thrown exception ends in replaceData, so the list shows even when no
	 * ad loads. A fragment no longer attached, whose screen was left, loads no ad.
	 */
	private void loadFeedAd(List<MultiItemEntity> items) {
		if (getActivity() == null) {
			return;
		}

		// The slot id depends on whether matchType equals "football" exactly (case-sensitive,
		// unlike onResponse), and images are asked for at 640x320.
		AdSlot adSlot = new AdSlot.Builder()
				.setCodeId("football".equals(matchType)?"919446246":"919446000")
				.setSupportDeepLink(true)
				.setImageAcceptedSize(640, 320)
				.build();

		//请求广告
		TTAdManagerHolder.getAdManager().createAdNative(getActivity().getApplicationContext()).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
			@Override
			public void onError(int code, String message) {
				adapter.replaceData(items);

			}

			@Override
			public void onFeedAdLoad(List<TTFeedAd> ads) {
				try {
					if (ads == null || ads.isEmpty()) {
						adapter.replaceData(items);
						return;
					}
					TTFeedAd ad = ads.get(0);
					if (ad != null) {
						// Only image modes 2, 3 and 4 are inserted as a FeedAdItem at index 0; any
						// other mode shows the list without the ad.
						switch (ad.getImageMode()) {
							case 2:
							case 3:
							case 4: {
								FeedAdItem feedAdItem = new FeedAdItem();
								feedAdItem.setTtFeedAd(ad);
								items.add(0, feedAdItem);
								adapter.replaceData(items);
							}
							break;
							default:
								adapter.replaceData(items);
								break;
						}
					} else {
						adapter.replaceData(items);
					}
				}catch (Exception e){
					e.printStackTrace();
				}

			}
		});

	}


	@Override
	public boolean hasMoreData(Response response) {
		// With hasNoMoreData below, this tells the base fragment the single response is the whole
		// list.
		return false;
	}

	@Override
	protected boolean hasNoMoreData() {
		return true;
	}
	@Override
	protected boolean isAutoRefresh() {
		// SwipeRefreshFragment reads these flags; this fragment turns off auto refresh and turns
		// on deferred loading.
		return false;
	}

	@Override
	public RecyclerView.LayoutManager createLayoutManager() {
		return new LinearLayoutManager(getActivity());
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_live_situation;
	}

	@Override
	protected boolean isDeferred() {
		return true;
	}

}

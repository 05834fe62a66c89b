/*
 * Shows one tab of live matches as a list with sticky date headers, fed by LiveListDataPresenter
 * through the LiveListDataContract.View callbacks. Data loads lazily: loadData runs once the tab's
 * view exists and the tab is visible, and asks the presenter to refresh the tab named by the "tag"
 * argument. onDataLoaded groups matches by day into rows, adds news and advert rows in live mode,
 * and installs a new LiveLobbyTabAdapter; later pages are appended or prepended and score updates
 * are merged in place. The unfiltered rows are kept in items, while the adapter holds only the
 * rows left after the league filter that MatchFilterActivity returns over EventBus.
 */
package cn.pririrex.www.functions.main_live;

import api.ApiClient;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.MatchDataChangedEvent;
import cn.pririrex.www.common.MatchEvent;
import cn.pririrex.www.common.MatchFilterEvent;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.StickyListItem;
import cn.pririrex.www.entities.MatchDay;
import cn.pririrex.www.entities.MatchFilterEntity;
import cn.pririrex.www.entities.home.HomeItemList;
import cn.pririrex.www.entities.home.HomeMatchItem;
import cn.pririrex.www.fragments.RecyclerViewBaseFragment;
import cn.pririrex.www.functions.liveroom.MatchFilterActivity;
import cn.pririrex.www.functions.main_live.tabs.LiveTabCallback;
import cn.pririrex.www.functions.splash.TTAdManagerHolder;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.app.vipc.livelobby.LiveFragmentBinding;
import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.marshalchen.ultimaterecyclerview.divideritemdecoration.HorizontalDividerItemDecoration;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;
import com.oubowu.stickyitemdecoration.StickyItemDecoration;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

import cn.pririrex.www.utils.SimpleSubscriber;

public class LiveRealTimeFragment extends RecyclerViewBaseFragment implements LiveListDataContract.View, LiveTabCallback {


    /**
     * Full row list before the league filter; filter events reapply the filter to this list, while
     * the adapter holds only what passes. setAdapterData replaces its contents with the adapter's
     * rows.
     */
    protected List<StickyListItem<LiveMatchInfo>> items = new ArrayList<>();

    protected LiveListDataPresenter presenter;


    private LiveFragmentBinding binding;

    /**
     * Arguments saved by initView while the tab is hidden, handed to loadData later by
     * loadIfVisible.
     */
    private Bundle pendingArguments;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the unregister in onDestroy; EventBus finds the onEventMainThread methods
        // below by name and calls them on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected HorizontalDividerItemDecoration createDividerDecoration() {
        return new HorizontalDividerItemDecoration.Builder(getHostContext())
                .color(getHostContext().getResources().getColor(R.color.newDivider2))
                .size(AppUtils.dpToPx(MyApplication.appContext, dividerHeight)).build();
    }

    /**
     * True once loadData has run for the current view; reset in onDestroyView so a recreated view
     * loads again instead of staying empty.
     */
    private boolean dataLoaded = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        dataLoaded = false;
    }

    /**
     * On the bookmark tab the mark is updated only for a match tagged bookmark, and the whole tab
     * is reloaded so the set of bookmarked rows changes; other tabs just update the mark on the
     * row in place. Nothing happens before an adapter is set.
     */
    public void onEventMainThread(MatchEvent event) {
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        if (adapter != null) {
            switch (tabTag) {
                case "bookmark":
                    if (event.getMatchInfo().getTabTag() != null && event.getMatchInfo().getTabTag().equalsIgnoreCase("bookmark")) {
                        adapter.updateMark(event.getMatchInfo());
                    }
                    refreshData(true);
                    break;
                default:
                    adapter.updateMark(event.getMatchInfo());
                    break;
            }
        }
    }

    @Override
    protected void initView(Bundle arguments) {
        // Must be set before super.initView, which builds the divider through
        // createDividerDecoration using this height in dp.
        dividerHeight = 0.6;
        super.initView(arguments);
        // Loads now only if the tab is already visible; otherwise the arguments wait for
        // setUserVisibleHint to call loadIfVisible.
        if (getUserVisibleHint() && !dataLoaded) {
            loadData(arguments);
        } else {
            pendingArguments = arguments;
        }
    }

    private boolean isFootball() {
        return "football".equals(tabTag);
    }

    private boolean isBasketball() {
        return "basketball".equals(tabTag);
    }

    protected String tabTag;


    /**
     * Sets dataLoaded first so repeated visibility callbacks don't load twice. The tab tag is read
     * from the fragment's own arguments, not from the parameter, and is an empty string when
     * missing.
     */
    protected void loadData(Bundle arguments) {
        dataLoaded = true;
        tabTag = getArguments().getString("tag", "");
        binding = (LiveFragmentBinding) super.binding;
        binding.stickyHeadContainer.setDataCallback(new StickyHeadContainer.DataCallback() {
            @Override
            public void onDataChange(int position) {
                updateStickyHeader(position);
            }
        });
        // Sticky headers are taken from rows of view type 2, the same type buildItems gives to
        // date headers.
        StickyItemDecoration itemDecoration = new StickyItemDecoration(binding.stickyHeadContainer, 2);
        recyclerView.addItemDecoration(itemDecoration);
        // The presenter arrives from outside through setPresenter; if none is attached yet,
        // nothing is requested.
        if (isAutoLoad()) {
            if (presenter != null) {
                presenter.refreshTab(tabTag);
            }
        }
    }

    public boolean isAutoLoad() {
        return true;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.fragment_recycler_view_float_action;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh drops the league filter: with hasUnselectedFilter reset to false,
        // shouldShowMatch rebuilds the emptied map with every league selected.
        filterMap.clear();
        jingcaiOnly = false;
        hasUnselectedFilter = false;
        refreshData(true);
    }

    @Override
    public void refreshData(boolean reload) {
        presenter.refreshTab(tabTag);
    }

    /**
     * Stores both cursors for paging and the footer. In live mode with news, each news item gets
     * an event name from its index, one type-4 row per news item is inserted at the top, and a
     * type-8 row linking to more news follows at getTopItemCount. In live mode the adapter is
     * installed only when the advert request finishes; otherwise it is installed at once.
     */
    private void bindMatches(LiveListResult listResult, List<MultiItemEntity> items) {
        prevCursor = listResult.getPrev();
        nextCursor = listResult.getNext();
        List<StickyListItem<LiveMatchInfo>> data = buildItems(listResult);

        final LiveLobbyTabAdapter adapter = new LiveLobbyTabAdapter(data, tabTag);
        if (items != null && items.size() > 0 && isLiveMode()) {
            for (int i = 0; i < items.size(); i++) {
                ((HomeMatchItem) items.get(i)).setUmengEvent(buildEventName(String.valueOf(i)));
            }
            adapter.setEntities(items);
            for (int i = 0; i < items.size(); i++) {
                adapter.addItem(i, new StickyListItem(new LiveMatchInfo(), 4, null));
            }

            adapter.addItem(adapter.getTopItemCount(), new StickyListItem<>(new LiveMatchInfo(), 8, "查看更多资讯", true, buildEventName("more")));
        }
        if (isLiveMode()) {
            loadAdvert(adapter);
        } else {
            setAdapterData(adapter);
        }
    }


    private String buildEventName(String eventName) {
        // && binds tighter than ||, so a name is built for football in live mode, and for
        // basketball or the hot tab in any mode; other tabs get an empty string. For tab
        // basketball and eventName 0 the result is ttLiveLobbyNews_basketball_0.
        return isLiveMode() && isFootball() || isBasketball() || "hot".equals(tabTag) ? "ttLiveLobbyNews_" + tabTag + "_" + eventName : "";
    }

    private void setAdapterData(final LiveLobbyTabAdapter adapter) {
        // Installs the adapter and settles the footer before copying, so items also holds any
        // footer, news and advert rows.
        recyclerView.setAdapter(adapter);
        updateFooter(adapter);

        items.clear();
        items.addAll(adapter.getItems());
    }

    private void loadFeedAd() {
        // Asks the ad SDK for a feed ad with deep links allowed and a 640 by 320 image; the
        // callback arrives later and works on whatever adapter is then on recyclerView.
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(isFootball() ? "" : isBasketball() ? "" : "")
                .setSupportDeepLink(true)
                .setImageAcceptedSize(640, 320)
                .build();
        TTAdManagerHolder.getAdManager().createAdNative(MyApplication.appContext).loadFeedAd(adSlot, new TTAdNative.FeedAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.e("", message);
            }

            @Override
            public void onFeedAdLoad(List<TTFeedAd> list) {
                try {
                    TTFeedAd ad;
                    if (list != null && !list.isEmpty() && (ad = list.get(0)) != null) {
                        // Only image modes 2, 3 and 4 are placed; any other mode, an empty list or
                        // a null first ad leaves the list unchanged.
                        switch (ad.getImageMode()) {
                            case 2:
                            case 3:
                            case 4:
                                LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
                                adapter.setFeedAd(ad);
                                // Removes at most one earlier type-9 ad row so repeated loads
                                // don't stack ad rows; breaking right after the removal also stops
                                // the loop from walking the list it just changed.
                                for (StickyListItem<LiveMatchInfo> stickyItem : adapter.getItems()) {
                                    if (stickyItem.getItemType() == 9) {
                                        int position = adapter.getItems().indexOf(stickyItem);
                                        adapter.getItems().remove(stickyItem);
                                        adapter.notifyItemRemoved(position);
                                        break;
                                    }
                                }
                                // The new ad row goes at getTopItemCount, the same slot used for
                                // the news link and advert rows.
                                adapter.addItem(adapter.getTopItemCount(), new StickyListItem<LiveMatchInfo>(new LiveMatchInfo(), 9, null));

                                // The digit tab hides its floating action view once an ad row is
                                // shown.
                                if ("digit".equals(tabTag)) {
                                    binding.floatActionView.setVisibility(View.GONE);
                                }
                                break;
                        }
                    }
                } catch (Exception e) {
                    // Errors while placing the ad are printed and otherwise ignored.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Basketball and football tabs ask for their own ad space; every other tab uses home-live-top.
     * Failure, an error response, or a body without a second item falls back to a feed ad; a
     * usable advert is stored on the adapter with a type-7 row at getTopItemCount. Every path
     * installs the adapter.
     */
    private void loadAdvert(final LiveLobbyTabAdapter adapter) {
        HashMap param = new HashMap();
        String space = "home-live-top";
        if (isBasketball()) {
            space = "home-live-top-basketball";
        } else if (isFootball()) {
            space = "home-live-top-football";
        }
        param.put("spaces", new String[]{space});
        ApiClient.getInstance().getAdService().getAdverts(param)
                .enqueue(new ResponseCallback<AdvertInfo>() {
                    @Override
                    public void onFailure(Call<AdvertInfo> call, Throwable t) {
                        setAdapterData(adapter);
                        loadFeedAd();
                    }

                    @Override
                    protected void onError(Response<AdvertInfo> response) {
                        setAdapterData(adapter);
                        loadFeedAd();

                    }

                    @Override
                    protected void onSuccess(Response<AdvertInfo> response) {
                        super.onSuccess(response);
                        if (response.body() == null || response.body().getSecondItem() == null) {
                            loadFeedAd();
                        } else {
                            adapter.setAdvertInfo(response.body());
                            adapter.addItem(adapter.getTopItemCount(), new StickyListItem<LiveMatchInfo>(new LiveMatchInfo(), 7, null));
                        }
                        setAdapterData(adapter);
                    }
                });

    }

    /**
     * Paging cursors from the last bound page; updateFooter ends paging on a null next cursor in
     * live mode and on a null previous cursor otherwise.
     */
    protected String prevCursor;
    private String nextCursor;

    @android.support.annotation.NonNull
    protected List<StickyListItem<LiveMatchInfo>> buildItems(final LiveListResult listResult) {
        final List<StickyListItem<LiveMatchInfo>> list = new ArrayList<>();

        final List<StickyListItem<LiveMatchInfo>> temp = new ArrayList<>();

        // One-element arrays let the anonymous Func1 update these values; index 0 is the date used
        // as header name, index 1 its description, and i counts days to find the last one.
        final String dateDesc[] = new String[]{"", ""};
        final int i[] = new int[]{0};
        rx.Observable.from(listResult.getItems())
                .flatMap(new rx.functions.Func1<MatchDay, rx.Observable<LiveMatchInfo>>() {
                    @Override
                    public rx.Observable<LiveMatchInfo> call(MatchDay matchDay) {
                        // A day whose matches were all filtered out gets no header of its own
                        // here.
                        if (list.size() > 0) {
                            LiveMatchInfo info = new LiveMatchInfo();
                            info.setDateDesc(dateDesc[1]);
                            if (!isLiveMode()) {
                                temp.add(new StickyListItem<LiveMatchInfo>(info, 2, dateDesc[0]));
                            } else {
                                // In live mode the header goes in front of the previous day's
                                // matches, which are the last list.size() rows of temp; otherwise
                                // it is appended after them.
                                temp.add(temp.size() - list.size(), new StickyListItem<LiveMatchInfo>(info, 2, dateDesc[0]));
                            }
                        }
                        // In live mode the last day's header is added before its matches, since no
                        // later day will add it.
                        if (i[0] == listResult.getItems().size() - 1 && isLiveMode()) {
                            LiveMatchInfo info = new LiveMatchInfo();
                            info.setDateDesc(matchDay.getDateDesc());
                            temp.add(new StickyListItem<LiveMatchInfo>(info, 2, matchDay.getDate()));
                        }
                        dateDesc[0] = matchDay.getDate();
                        dateDesc[1] = matchDay.getDateDesc();
                        list.clear();
                        i[0]++;
                        return rx.Observable.from(matchDay.getMatches());
                    }


                })
                .filter(new rx.functions.Func1<LiveMatchInfo, Boolean>() {
                    @Override
                    public Boolean call(LiveMatchInfo match) {
                        return shouldShowMatch(match);
                    }
                })
                .subscribe(new SimpleSubscriber<LiveMatchInfo>() {

                    @Override
                    public void onNext(LiveMatchInfo liveMatchInfo) {
                        liveMatchInfo.setTabTag(tabTag);
                        // Same type rule as the row added to temp: type 5 when the match type is
                        // other, type 1 otherwise.
                        list.add(new StickyListItem<LiveMatchInfo>(liveMatchInfo, !"other".equals(liveMatchInfo.getType()) ? 1 : 5, null));
                        temp.add(new StickyListItem<LiveMatchInfo>(liveMatchInfo, "other".equals(liveMatchInfo.getType()) ? 5 : 1, null));
                    }
                });
        // The last day's header has not been added yet, so it is appended, then the whole list is
        // reversed, which puts any header that followed its day's matches in front of them.
        if (this instanceof MainLiveResultFragment) {
            LiveMatchInfo info = new LiveMatchInfo();
            info.setDateDesc(dateDesc[1]);
            temp.add(new StickyListItem<LiveMatchInfo>(info, 2, dateDesc[0]));
            Collections.reverse(temp);
            // After reversing, drop the first row when the first two rows are both date headers
            try {
                // Two leading header rows mean the last day showed no matches; a list with fewer
                // than two rows throws and the error is only printed.
                if (temp.get(0).getStickyHeadName() != null && temp.get(1).getStickyHeadName() != null) {
                    temp.remove(0);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return temp;
    }

    /**
     * League id to filter entry, grown by shouldShowMatch as leagues appear and replaced by the
     * map a MatchFilterEvent carries; openMatchFilter sends it to the filter screen.
     */
    private HashMap<String, MatchFilterEntity> filterMap = new HashMap<>();
    /**
     * True when some league is deselected; newly seen leagues then start deselected.
     */
    private boolean hasUnselectedFilter = false;
    /**
     * Set from a filter event whose filter type is 1 and passed to filterMatches.
     */
    private boolean jingcaiOnly = false;


    /**
     * Registers the league in filterMap the first time it is seen, league -1 with an empty name,
     * then keeps the match only if its state passes isStateValid. League selection is not checked
     * here but in filterMatches. Any exception, such as a null model, keeps the match.
     */
    private Boolean shouldShowMatch(LiveMatchInfo match) {
        try {
            String leagueId = match.getModel().getLeagueId() + "";
            if (!filterMap.containsKey(leagueId)) {
                filterMap.put(leagueId,
                        new MatchFilterEntity(leagueId,
                                "-1".equals(leagueId) ? "" : match.getModel().getLeagueName(),
                                match.getModel().getJingcaiId(),
                                !hasUnselectedFilter));
            }
            return isStateValid(match.getModel().getMatchState());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    private String getFilterAction() {
        // Identifies this tab to the filter screen; events come back with the same string, so
        // other tabs ignore them.
        return "LiveLobbyTabFragment" + tabTag;
    }

    /**
     * Takes the returned map, sets jingcaiOnly for filter type 1, recomputes hasUnselectedFilter,
     * and refilters the full items list, so rows hidden earlier can come back.
     */
    public void onEventMainThread(MatchFilterEvent event) {
        if (getFilterAction().equals(event.getActionFrom())) {
            filterMap = event.getMatches();
            jingcaiOnly = "1".equals(event.getFilterType());
            hasUnselectedFilter = false;
            for (MatchFilterEntity entity : filterMap.values()) {
                if (!entity.isSelected()) {
                    hasUnselectedFilter = true;
                    break;
                }
            }
            LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
            adapter.replaceItems(presenter.filterMatches(items, filterMap, jingcaiOnly));
        }
    }

    @Override

    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Loads the first time the tab turns visible, but only once the content view exists;
        // before that, initView makes the decision.
        loadIfVisible(getUserVisibleHint());
    }

    public void loadIfVisible(boolean visible) {
        if (visible && !dataLoaded) {
            if (getContentView() != null) {
                loadData(pendingArguments);
            }
        }
    }

    public boolean isStateValid(int state) {
        // Negative match states are dropped from the list.
        return state >= 0;
    }

    public boolean isLiveMode() {
        // Controls header placement, cursor choice, prepend order and whether news and adverts are
        // added; always on in this class.
        return true;
    }

    public void loadPrevious() {
        presenter.loadFirst(tabTag);
    }

    @Override
    public void loadMoreData(boolean more) {
        // Ignores more and pages forward from nextCursor.
        presenter.loadNext(nextCursor, tabTag);
    }

    @Override
    public void onDataLoaded(LiveListResult listResult, HomeItemList itemList) {
        // News is optional; a null item list binds the matches alone.
        if (itemList != null) {
            bindMatches(listResult, itemList.getItemList());
        } else {
            bindMatches(listResult, null);
        }
    }

    @Override
    public void setPresenter(LiveListDataContract.Presenter presenter) {
        this.presenter = (LiveListDataPresenter) presenter;
    }

    @Override
    public void showFirstPage(LiveListResult liveListResult) {
        if (recyclerView != null) {
            final LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
            rx.Observable.from(liveListResult.getItems())
                    .subscribe(new SimpleSubscriber<MatchDay>() {
                        @Override

                        public void onNext(MatchDay matchDay) {
                            List<LiveMatchInfo> matches = matchDay.getMatches();
                            if (matches != null && matches.size() != 0) {
                                if (adapter != null) {
                                    adapter.updateScores(matches);
                                }
                                presenter.mergeScores(items, matches);

                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            AppUtils.showLoadError(getHostContext());
                        }
                    });
        }
    }

    public void onEventMainThread(MatchDataChangedEvent matchDataChangedEvent) {
        // Redraws every row when match data changes elsewhere; rows are not rebuilt.
        if (recyclerView.getAdapter() != null) {
            recyclerView.getAdapter().notifyDataSetChanged();
        }
    }

    @Override
    public void appendPage(LiveListResult liveListResult) {
        nextCursor = liveListResult.getNext();
        List<StickyListItem<LiveMatchInfo>> data = buildItems(liveListResult);
        items.addAll(data);
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        adapter.addItems(presenter.filterMatches(data, filterMap, jingcaiOnly));
        updateFooter(adapter);
    }

    @Override
    public void prependPage(LiveListResult liveListResult, boolean refresh) {
        if (refresh) {
            items.clear();
        }
        prevCursor = liveListResult.getPrev();
        Collections.reverse(liveListResult.getItems());
        List<StickyListItem<LiveMatchInfo>> data = buildItems(liveListResult);
        items.addAll(data);
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        if (isLiveMode()) {
            adapter.prependItems(presenter.filterMatches(data, filterMap, jingcaiOnly));
        } else {
            adapter.addItems(presenter.filterMatches(data, filterMap, jingcaiOnly));
            updateFooter(adapter);
        }
    }

    @Override
    public void hideLoading() {
        setRefreshing(false);
    }

    @Override
    public void showLoading() {
        setRefreshing(true);
    }

    private void updateFooter(LiveLobbyTabAdapter adapter) {
        // When paging is over, the spinner stops, one type-3 footer row is appended unless the
        // last row already is one, and load-more is turned off; otherwise load-more is turned back
        // on.
        if (isLiveMode() && nextCursor == null || !isLiveMode() && prevCursor == null) {
            hideLoading();
            if (adapter.getItemViewType(adapter.getItemCount() - 1) != 3) {
                adapter.appendItem(new StickyListItem(null, 3, "已经全部加载完毕", true));
            }
            setLoadMoreEnabled(false);
        } else {
            setLoadMoreEnabled(true);
        }
    }

    @Override
    public Context getViewContext() {
        return getHostContext();
    }

    public void updateStickyHeader(int position) {
        // The header shows the row's sticky name, its date, then its date description; position
        // comes from the sticky container callback and indexes the adapter's rows.
        LiveLobbyTabAdapter adapter = (LiveLobbyTabAdapter) recyclerView.getAdapter();
        binding.stickyHeadText.setText(adapter.getItems().get(position).getStickyHeadName() + " " + adapter.getItems().get(position).getData().getDateDesc());
    }

    @Override
    public void openMatchFilter() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("matchList", filterMap);
        bundle.putBoolean("isSoccer", isFootball());
        bundle.putString("actionFrom", getFilterAction());
        bundle.putBoolean("showjingcaiFilter", true);
        startActivity(new Intent(getActivity(), MatchFilterActivity.class).putExtras(bundle));
    }
}

/*
 * Fetches live-list pages through the API client and hands each result to a view held in a weak
 * reference, so each callback checks that the view still exists before using it. loadFirst pulls a
 * whole list, while loadNext and loadPrev request a page relative to a tag in the "next" or "prev"
 * direction and bracket the request with showLoading and hideLoading. Results are observed on the
 * Android main thread before they reach the view. mergeScores and filterMatches work only on lists
 * the caller passes in; the presenter keeps no list state of its own.
 */
package cn.pririrex.www.functions.main_live;

import api.ApiClient;

import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchFilterEntity;
import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.StickyListItem;
import cn.pririrex.www.utils.StringUtils;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import rx.Observable;
import cn.pririrex.www.utils.SimpleSubscriber;

public class LiveListDataPresenter implements LiveListDataContract.Presenter, Serializable {
    /**
     * Weak so the presenter does not keep the screen alive; get() returns null once the view is
     * collected, which the subscribers test for.
     */
    private WeakReference<LiveListDataContract.View> viewRef;
    /**
     * Receives refreshTab requests; the tab loading itself happens there.
     */
    private MainLiveTabsPresenter tabsPresenter;

    /**
     * Registers itself on the view before storing the reference, so the view has its presenter as
     * soon as construction ends.
     */
    public LiveListDataPresenter(LiveListDataContract.View view, MainLiveTabsPresenter tabsPresenter) {
        view.setPresenter(this);
        this.viewRef = new WeakReference<>(view);
        this.tabsPresenter = tabsPresenter;
    }

    @Override
    public void start() {

    }

    /**
     * The "bookmark" type calls the bookmark page endpoint, which takes no type; any other value
     * is passed on as the live type. dir is the paging direction ("next" or "prev" in this class)
     * and tag is the anchor the page is taken from.
     */
    protected Observable<LiveListResult> fetchPage(String tag, String dir, String type) {
        switch (type) {
            case "bookmark":
                return ApiClient.getInstance().getLiveService().getBookmarkPage(tag, dir).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            default:
                return ApiClient.getInstance().getLiveService().getLivePage(type, tag, dir).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    /**
     * Same routing as fetchPage, but for the unpaged list used as the first page.
     */
    private Observable<LiveListResult> fetchList(String type) {
        switch (type) {
            case "bookmark":
                return ApiClient.getInstance().getLiveService().getBookmarkList().observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
            default:
                return ApiClient.getInstance().getLiveService().getLiveList(type).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread());
        }
    }

    @Override
    public void refreshTab(String type) {
        viewRef.get().showLoading();
        tabsPresenter.loadTabs(type);
    }

    @Override
    public void loadFirst(String type) {
        // Only onNext is overridden, so errors and completion fall to SimpleSubscriber's own
        // handling and loading state is not touched.
        fetchList(type).subscribe(new SimpleSubscriber<LiveListResult>() {
            @Override
            public void onNext(LiveListResult result) {
                handleResult(result);
            }

            public void handleResult(LiveListResult result) {
                if (viewRef.get() != null) {
                    viewRef.get().showFirstPage(result);
                }
            }
        });
    }

    @Override
    public void loadNext(String tag, String type) {
        viewRef.get().showLoading();
        // The direction sent is always "next".
        fetchPage(tag, "next", type)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new SimpleSubscriber<LiveListResult>() {
                    @Override
                    public void onNext(LiveListResult result) {
                        handleResult(result);
                    }

                    public void handleResult(LiveListResult result) {
                        if (viewRef.get() != null) {
                            viewRef.get().appendPage(result);
                        }
                    }

                    // Loading is hidden on both error and completion, so the indicator shown at
                    // the start is cleared whichever way the stream ends.
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        if (viewRef.get() != null) {
                            viewRef.get().hideLoading();
                        }
                    }

                    @Override
                    public void onCompleted() {
                        super.onCompleted();
                        if (viewRef.get() != null) {
                            viewRef.get().hideLoading();
                        }
                    }
                });
    }

    @Override
    public void loadPrev(String tag, String type, final boolean refresh) {
        // With a null tag nothing is requested and no loading is shown.
        if (tag != null) {
            viewRef.get().showLoading();
            fetchPage(tag, "prev", type)
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new SimpleSubscriber<LiveListResult>() {
                        @Override
                        public void onNext(LiveListResult result) {
                            handleResult(result);
                        }

                        public void handleResult(LiveListResult result) {
                            if (viewRef.get() != null) {
                                // The caller's refresh flag reaches the view unchanged along with
                                // the page.
                                viewRef.get().prependPage(result, refresh);
                            }
                        }

                        @Override
                        public void onError(Throwable e) {
                            super.onError(e);
                            if (viewRef.get() != null) {
                                viewRef.get().hideLoading();
                            }
                        }

                        @Override
                        public void onCompleted() {
                            super.onCompleted();
                            if (viewRef.get() != null) {
                                viewRef.get().hideLoading();
                            }
                        }
                    });
        }
    }

    @Override
    public void mergeScores(List<StickyListItem<LiveMatchInfo>> oldItems, List<LiveMatchInfo> updateItems) {
        // Only items of type 1 or 5 are treated as matches, each keyed by its match id joined to
        // its type as a string. Every update with the same key is applied in turn, so with
        // duplicate keys the last one in updateItems wins. updateItems is scanned in full for each
        // match.
        for (StickyListItem<LiveMatchInfo> listItem : oldItems) {
            if (listItem.getItemType() == 1 || listItem.getItemType() == 5) {
                LiveMatchInfo match = listItem.getData();
                String id = match.getModel().getMatchId() + match.getType();
                for (LiveMatchInfo update : updateItems) {
                    if ((update.getModel().getMatchId() + update.getType()).equals(id)) {
                        match.getModel().setHomeScore(update.getModel().getHomeScore());
                        match.getModel().setGuestScore(update.getModel().getGuestScore());
                        match.getModel().setHomeCorner(update.getModel().getHomeCorner());
                        match.getModel().setGuestCorner(update.getModel().getGuestCorner());
                        match.getModel().setDisplayState(update.getModel().getDisplayState());
                        match.getModel().setTime(update.getModel().getTime());
                        match.getModel().setHasHighlights(update.getModel().isHasHighlights());
                        // Match state is written only when it differs; the other fields are always
                        // overwritten.
                        if (match.getModel().getMatchState() != update.getModel().getMatchState()) {
                            match.getModel().setMatchState(update.getModel().getMatchState());
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns null once the view has been collected.
     */
    public LiveListDataContract.View getView() {
        return viewRef.get();
    }

    @Override
    public void openMatchFilter() {
        // Forwards to the view, which opens the filter.
        viewRef.get().openMatchFilter();
    }

    @Override
    public List<StickyListItem<LiveMatchInfo>> filterMatches(final List<StickyListItem<LiveMatchInfo>> items, HashMap<String, MatchFilterEntity> selMatchList, boolean showJingcai) {
        // A new list is always returned; it stays empty when items is null or empty.
        final List<StickyListItem<LiveMatchInfo>> filterList = new ArrayList<>();
        if (items != null && items.size() > 0) {
            //展示已选择联赛
            if (selMatchList == null || selMatchList.size() == 0) {
                // With no league selection, every item is kept, type 4 included, and showJingcai
                // is ignored.
                filterList.addAll(items);
            } else {
                // A match item (type 1 or 5) is kept only if its league id, as a string, is a key
                // in selMatchList, that entry is selected and, when showJingcai is true, the match
                // has a non-empty jingcai id. Type 4 items are dropped; all other types are kept.
                for (StickyListItem<LiveMatchInfo> mItem : items) {
                    if (mItem.getItemType() == 1 || mItem.getItemType() == 5) {
                        String id = "" + mItem.getData().getModel().getLeagueId();
                        if (selMatchList.containsKey(id)) {
                            if (selMatchList.get(id).isSelected() &&
                                    (!showJingcai || (showJingcai && StringUtils.isNotEmpty(mItem.getData().getModel().getJingcaiId())))) {
                                filterList.add(mItem);
                            } else {
                                continue;
                            }
                        } else {
                            continue;
                        }
                    } else if (mItem.getItemType() != 4) {
                        // Before a type 2 or 3 item that would directly follow a type 2 item, a
                        // type 6 item with the text "暂无赛事信息" is inserted. Example: items [2, 1
                        // (league A), 2, 1 (league B)] with only A selected give [2, 1, 2], and
                        // the check after the loop then makes it [2, 1, 2, 6].
                        if (filterList.size() != 0 &&
                                (2 == mItem.getItemType()
                                        || 3 == mItem.getItemType()
                                        || 4 == mItem.getItemType()) &&
                                2 == filterList.get(filterList.size() - 1).getItemType()) {
                            filterList.add(new StickyListItem<LiveMatchInfo>(null, 6, "暂无赛事信息", true));
                        }
                        filterList.add(mItem);
                    }
                }
                // Adds the same type 6 placeholder when a type 2 item is left at the end of the
                // list.
                if (filterList.size() != 0 && 2 == filterList.get(filterList.size() - 1).getItemType()) {
                    filterList.add(new StickyListItem<LiveMatchInfo>(null, 6, "暂无赛事信息", true));
                }
            }
        }
        return filterList;
    }


}

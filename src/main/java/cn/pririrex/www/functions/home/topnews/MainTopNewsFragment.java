/*
 * Shows a swipe-to-refresh news feed that mixes articles, server ads and match cards, and keeps
 * the match scores current by polling. A refresh fetches the news page. When refreshMode is 1 it
 * also fetches ad content before fillNewsList merges those ads into fixed slots, while load-more
 * pages reuse the stored ads. Match ids from each refreshed page are added to cardList, and a
 * Handler-driven Runnable posts them to the live score service every refreshDelay, patching scores
 * into the adapter rows in place. The first handled response is serialized under cacheKey, and
 * setupEmptyRetry replays it. EventBus events, received between loadData and onDestroyView, update
 * follow marks and force refreshes.
 */
package cn.pririrex.www.functions.home.topnews;

import api.ApiClient;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import cn.pririrex.www.listeners.ScrollToTopListener;
import cn.pririrex.www.common.LiveRefreshEvent;
import cn.pririrex.www.common.MatchEvent;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.MatchCard;
import cn.pririrex.www.entities.home.MainNewsListModel;
import cn.pririrex.www.entities.home.AdvertItem;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.functions.base_abstract_utils.SwipeRefreshWithGdtAdBaseFragment;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Response;

public class MainTopNewsFragment extends SwipeRefreshWithGdtAdBaseFragment {

    /**
     * Accumulated {"type", "matchId"} objects sent as the "list" of each live score request.
     * loadData creates it empty and refreshes only append to it, so polling does nothing until a
     * refreshed page carries cards.
     */
    private JsonArray cardList;
    /**
     * Request map for getAdverts: its "spaces" key holds the three placement names set in
     * loadData.
     */
    private HashMap<String, String[]> adSpaces;
    /**
     * 1 means the next reply comes from a first-page refresh and needs the ad fetch.
     * handleNewsResponse resets it to 0 after every handled reply, and refreshIfNeeded or a
     * LiveRefreshEvent sets it back to 1.
     */
    private int refreshMode = 1;
    /**
     * True only until the first handled response, so only that one reply is ever written to the
     * cache.
     */
    private boolean shouldCache = true;
    private final String cacheKey = "cacheKey";
    private Handler handler;
    private boolean underCheck = false;
    /**
     * Last successful ad response. It is reused for load-more pages and for getAdPositions, and it
     * stays null until an ad request succeeds.
     */
    private AdvertInfo advertInfo;

    /**
     * 刷新时间间隔
     */
    public static long refreshInterval = 1000 * 60 * 15L;

    /**
     * 轮询接口时间间隔
     */
    private final long refreshDelay = 1000 * 10 * 1L;

    @Override
    public BaseQuickAdapter createAdapter() {
        return buildAdapter();
    }

    @Override
    protected void loadData(Bundle savedInstanceState) {
        super.loadData(savedInstanceState);

        // Pairs with the unregister in onDestroyView; the two onEventMainThread methods are the
        // receivers.
        EventBus.getDefault().register(this);
        underCheck = CheckManager.getInstance().isUnderCheck(getAppContext());

        // While this animation runs it shows the newRecommendationsHint view, and it hides the
        // view again when the animation ends.
        Animation buttonAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.refresh_scale_in);
        buttonAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                query.id(R.id.newRecommendationsHint).visibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                query.id(R.id.newRecommendationsHint).visibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // new Handler() binds to the calling thread's looper, so every poll and the adapter
        // changes it triggers run on that thread.
        handler = new Handler();
        // The runnable polls and then reschedules itself, forming a chain that onPause cuts.
        // onResume removes any pending post before posting again, so two chains never run at once.
        refreshRunnable = new Runnable() {
            @Override
            public void run() {
                refreshLiveScores();
                handler.postDelayed(refreshRunnable, refreshDelay);
            }
        };
        handler.postDelayed(refreshRunnable, refreshDelay);

        cardList = new JsonArray();
        //提交比分接口
        refreshLiveScores();

        adSpaces = new HashMap<>();
        adSpaces.put("spaces", new
                String[]{"home-article-all", "home-article-all-l7", "home-article-all-l17"});
    }

    /**
     * Sends every tracked match id. For each MatchCard row in the adapter, it compares against
     * each returned card by matchId, ignoring case. On a match it copies home score, guest score,
     * match state and display state, then redraws only that row. The cost is adapter rows ×
     * returned cards per poll.
     */
    private void refreshLiveScores() {
        //获取最新比分
        if (cardList.size() > 0) {
            JsonObject body = new JsonObject();
            body.add("list", cardList);
            ApiClient.getInstance().getLiveService().getLiveScores(body).enqueue(new ResponseCallback<List<MatchCard>>() {
                @Override
                protected void onSuccess(Response<List<MatchCard>> response) {
                    super.onSuccess(response);
                    if (adapter.getData() != null && adapter.getData().size() > 0) {
                        for (int i = 0; i < adapter.getData().size(); i++) {
                            MultiItemEntity itemEntity = (MultiItemEntity) adapter.getData().get(i);
                            if (itemEntity instanceof MatchCard) {
                                MatchCard matchCard = (MatchCard) itemEntity;
                                for (int j = 0; j < response.body().size(); j++) {
                                    MatchCard polledCard = response.body().get(j);
                                    if (polledCard.getMatchId().equalsIgnoreCase(matchCard.getMatchId())) {
                                        //最比分有更新
                                        int index = adapter.getData().indexOf(itemEntity);
                                        matchCard.setHomeScore(polledCard.getHomeScore());
                                        matchCard.setGuestScore(polledCard.getGuestScore());
                                        matchCard.setMatchState(polledCard.getMatchState());
                                        matchCard.setDisplayState(polledCard.getDisplayState());
                                        adapter.getData().set(index, matchCard);
                                        adapter.notifyItemChanged(index);
                                    }
                                }
                            }
                        }
                    }
                }
            });
        } else {
            Log.d("getLiveCardsData", "没有比赛");
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected boolean hasHeaderOffset() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_top;
    }


    /**
     * The adapter starts with an empty list. Its scroll-to-top callback starts a smooth scroll to
     * row 0 and calls requestData 500 ms later.
     */
    public MainTopNewsAdapter buildAdapter() {
        MainTopNewsAdapter adapter = new MainTopNewsAdapter(new ArrayList<MultiItemEntity>(), getActivity());
        adapter.setOnScrollToTopListener(new ScrollToTopListener() {
            @Override
            public void onScrollToTop() {
                recyclerView.smoothScrollToPosition(0);
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        requestData();
                    }
                }, 500);
            }
        });
        return adapter;
    }


    private Runnable refreshRunnable;

    @Override
    public Call<MainNewsListModel> createRequest() {
        return buildNewsRequest(1);
    }

    @Override
    public Call<MainNewsListModel> createLoadMoreRequest() {
        return buildNewsRequest(0);
    }

    /**
     * Stores the mode so onResponse can tell a refresh (createRequest passes 1) from a load-more
     * (createLoadMoreRequest passes 0). The body carries that flag and the device IMEI.
     */
    private Call<MainNewsListModel> buildNewsRequest(int refresh) {
        this.refreshMode = refresh;
        JsonObject body = new JsonObject();
        body.addProperty("refresh", refreshMode);
        body.addProperty("imei", AppUtils.getImei(getAppContext()));
        return ApiClient.getInstance().getContentService().getTopNews(body);
    }

    @Override
    public void onResponse(final Response response, final boolean isRefresh) {
        if (!isRefresh) {
            handleNewsResponse(response, isRefresh, advertInfo);
            super.onResponse(response, isRefresh);
        } else {
            if (refreshMode == 1) {
                ApiClient.getInstance().getAdService().getAdverts(adSpaces).enqueue(new ResponseCallback<AdvertInfo>() {

                    @Override
                    public void onFailure(Call<AdvertInfo> call, Throwable t) {
                        handleNewsResponse(response, isRefresh, advertInfo);
                    }

                    @Override
                    protected void onError(Response<AdvertInfo> advertResponse) {
                        handleNewsResponse(response, isRefresh, advertInfo);
                    }

                    @Override
                    protected void onSuccess(Response<AdvertInfo> advertResponse) {
                        advertInfo = advertResponse.body();
                        handleNewsResponse(response, isRefresh, advertInfo);
                    }
                });
            } else {
                // A refresh arriving with refreshMode already 0 skips the ad call and reuses the
                // stored ads.
                handleNewsResponse(response, isRefresh, advertInfo);
            }
        }
    }

    /**
     * Caches the body only while shouldCache holds, then fills the list. Resetting refreshMode and
     * shouldCache afterwards means later replies neither cache nor fetch ads until refreshMode is
     * set to 1 again.
     */
    private void handleNewsResponse(Response<MainNewsListModel> response, boolean isRefresh, AdvertInfo advertInfo) {
        if (shouldCache) {
            Gson gson = new Gson();
            String cacheString = gson.toJson(response.body());
            MessageUtils.putString(getAppContext(), cacheKey, cacheString);
        }
        fillNewsList(isRefresh, response.body(), false, advertInfo);
        refreshMode = 0;
        shouldCache = false;
    }

    /**
     * On refresh, inserts up to three server ads at firstAdIndex, adInterval and reservedSlotOne,
     * in that order. Each ad goes in only when its item exists and the list is at least that long.
     * Each insert shifts the rows after it, which later indices then see. Example: a 20-row page
     * with all three ads becomes 23 rows. Any insert exception is printed and the page is still
     * added.
     */
    private void fillNewsList(boolean isRefresh, MainNewsListModel newsModels, boolean fromCache, AdvertInfo advertInfo) {
        List<MultiItemEntity> newsList = newsModels.getItemList();
        if (isRefresh) {
            loadAds();
            if (advertInfo != null) {
                try {
                    // List.add accepts an index equal to the size, so the >= check keeps each
                    // insert in bounds.
                    if (newsList.size() >= firstAdIndex) {
                        if (advertInfo.getFirstItem() != null) {
                            newsList.add(firstAdIndex, buildAdvertItem(advertInfo.getFirstItem()));
                        }
                    }
                    if (newsList.size() >= adInterval) {
                        if (advertInfo.getSecondItem() != null) {
                            newsList.add(adInterval, buildAdvertItem(advertInfo.getSecondItem()));
                        }
                    }
                    if (newsList.size() >= reservedSlotOne) {
                        if (advertInfo.getThirdItem() != null) {
                            newsList.add(reservedSlotOne, buildAdvertItem(advertInfo.getThirdItem()));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            adapter.addData(newsList);
            // Each card becomes a {"type", "matchId"} object in cardList, so the next poll
            // includes its score.
            if (newsModels.getCards() != null && newsModels.getCards().size() > 0) {
                //添加到轮询中
                for (int i = 0; i < newsModels.getCards().size(); i++) {
                    MainNewsListModel.CardItemModel cardItemModel = newsModels.getCards().get(i);
                    JsonObject cardJson = new JsonObject();
                    cardJson.addProperty("type", cardItemModel.getType());
                    cardJson.addProperty("matchId", cardItemModel.getModel().getMatchId());
                    cardList.add(cardJson);
                }
            }
        } else {
            if (advertInfo != null) {
                // Only when more than 16 rows are shown: if the row at reservedSlotOne is an
                // AdvertItem not flagged as advert news, the third ad is inserted at that index of
                // the new page. If the page is shorter than that index, the insert throws and the
                // exception is caught.
                if (adapter.getData().size() > 16) {
                    try {
                        MultiItemEntity targetModel = (MultiItemEntity) adapter.getData().get(reservedSlotOne);
                        if (targetModel instanceof AdvertItem) {
                            if (!((AdvertItem) targetModel).isAdvertNews()) {
                                if (advertInfo.getThirdItem() != null) {
                                    newsList.add(reservedSlotOne, buildAdvertItem(advertInfo.getThirdItem()));
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            adapter.addData(newsList);
        }
    }

    /**
     * Returns the slots still open for feed ads by dropping each slot the server ads fill: the
     * first item takes firstAdIndex, the second adInterval and the third reservedSlotOne.
     * reservedSlotTwo and reservedSlotThree are kept in every branch. Example: only the second
     * item present gives {firstAdIndex, reservedSlotOne, reservedSlotTwo, reservedSlotThree}.
     */
    @Override
    protected int[] getAdPositions() {
        if (advertInfo == null) {
            return new int[]{firstAdIndex, adInterval, reservedSlotOne, reservedSlotTwo, reservedSlotThree};
        }

        if (advertInfo.getFirstItem() == null
                && advertInfo.getSecondItem() == null
                && advertInfo.getThirdItem() == null) {
            return new int[]{firstAdIndex, adInterval, reservedSlotOne, reservedSlotTwo, reservedSlotThree};
        }
        if (advertInfo.getFirstItem() != null
                && advertInfo.getSecondItem() != null
                && advertInfo.getThirdItem() != null) {
            return new int[]{reservedSlotTwo, reservedSlotThree};
        }
        if (advertInfo.getFirstItem() != null
                && advertInfo.getSecondItem() == null
                && advertInfo.getThirdItem() == null) {
            return new int[]{adInterval, reservedSlotOne, reservedSlotTwo, reservedSlotThree};
        }
        if (advertInfo.getFirstItem() == null
                && advertInfo.getSecondItem() != null
                && advertInfo.getThirdItem() == null) {
            return new int[]{firstAdIndex, reservedSlotOne, reservedSlotTwo, reservedSlotThree};
        }
        if (advertInfo.getFirstItem() == null
                && advertInfo.getSecondItem() == null
                && advertInfo.getThirdItem() != null) {
            return new int[]{firstAdIndex, adInterval, reservedSlotTwo, reservedSlotThree};
        }
        if (advertInfo.getFirstItem() != null
                && advertInfo.getSecondItem() != null
                && advertInfo.getThirdItem() == null) {
            return new int[]{reservedSlotOne, reservedSlotTwo, reservedSlotThree};
        }
        if (advertInfo.getFirstItem() != null
                && advertInfo.getSecondItem() == null
                && advertInfo.getThirdItem() != null) {
            return new int[]{adInterval, reservedSlotTwo, reservedSlotThree};
        }
        if (advertInfo.getFirstItem() == null
                && advertInfo.getSecondItem() != null
                && advertInfo.getThirdItem() != null) {
            return new int[]{firstAdIndex, reservedSlotTwo, reservedSlotThree};
        }
        return super.getAdPositions();
    }

    /**
     * The single image serves as both the thumbnail and a one-element image array. advertNews true
     * is the flag that the load-more branch of fillNewsList tests.
     */
    private AdvertItem buildAdvertItem(AdvertInfo.Content content) {
        AdvertItem newsFeed = new AdvertItem();
        //在这里加入是否是广告，用于判断
        newsFeed.setApp(content.getApp());
        newsFeed.setTitle(content.getTitle());
        newsFeed.setThumbnail(content.getImage());
        newsFeed.setImages(new String[]{content.getImage()});
        newsFeed.setTag(content.getTag());
        newsFeed.setUrl(content.getLink());
        newsFeed.setAdvertNews(true);
        newsFeed.setVt(content.getVt());
        return newsFeed;
    }

    @Override
    public boolean hasMoreData(Response response) {
        // Always true, so paging never stops on the response alone.
        return true;
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    /**
     * Passes the followed match's id and mark state to the adapter. Any exception, such as one
     * from missing match info, is printed and ignored.
     */
    public void onEventMainThread(MatchEvent event) {
        try {
            //用户关注比赛
            ((MainTopNewsAdapter) adapter).updateMarkState(event.getMatchInfo().getModel().getMatchId(), event.getMatchInfo().getModel().isMark());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 刷新最新
     */
    public void onEventMainThread(LiveRefreshEvent event) {
        // Jumps to the top and sets refreshMode to 1 before requesting, so the reply goes through
        // the ad fetch.
        if (event != null) {
            recyclerView.scrollToPosition(0);
            refreshMode = 1;
            requestData();
        }
    }

    @Override
    public void setupEmptyRetry(boolean isRefresh) {

        // When a page is cached, it is rendered as a refresh with no ads (advertInfo null) in
        // place of the base empty/retry view. Its cards also join cardList. When nothing is
        // stored, the base behaviour runs.
        String cacheString =
                MessageUtils.getString(getAppContext(), cacheKey, "");
        if (cacheString.length() == 0) {
            super.setupEmptyRetry(isRefresh);
        } else {
            final Gson gson = new Gson();
            final MainNewsListModel responseModel = gson
                    .fromJson(cacheString, MainNewsListModel.class);
            fillNewsList(true, responseModel, true, null);
        }
    }

    @Override
    protected boolean keepsItemsOnRefresh() {
        return false;
    }

    @Override
    public void onPause() {
        super.onPause();
        // handler is null before loadData, so pausing earlier is a no-op.
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (handler != null) {
            handler.removeCallbacks(refreshRunnable);
            handler.postDelayed(refreshRunnable, refreshDelay);
        }
    }

    /**
     * Acts only after a reply has reset refreshMode to 0, so calling it while the first load is
     * pending does nothing.
     */
    public void refreshIfNeeded() {
        if (refreshMode == 0) {
            refreshMode = 1;
            requestData();
        }
    }

    @Override
    public String[] getFeedAdCodeIds() {
        return new String[]{"AD_PLACEMENT_ID_1", "AD_PLACEMENT_ID_2", "AD_PLACEMENT_ID_3", "AD_PLACEMENT_ID_4"};
    }
}

/*
 * Adapts a list of sticky match entries for the live lobby into match rows, date and section
 * headers, news rows and ad rows, picking a layout per item type and binding each with data
 * binding. It also supplies static binding adapters that layouts use to render a match's state,
 * time, score, logos and booking icon. A match's bookmark flag is read from stored preferences
 * under its match key, and bookMatch/cancelBooking write or remove that key once the server
 * confirms. Those two calls flip the flag first and revert it if the request fails, posting events
 * on the shared event bus so other screens redraw. News rows read a separate entity list by
 * adapter position, so setEntities must line up with the entries.
 */
package cn.pririrex.www.adapters;

import android.content.Intent;
import android.databinding.BindingAdapter;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import api.ApiClient;
import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.ActivityOpenEvent;
import cn.pririrex.www.common.MatchDataChangedEvent;
import cn.pririrex.www.common.MatchEvent;
import cn.pririrex.www.common.TabChangeEvent;
import cn.pririrex.www.common.TabSwitchEvent;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.BookingResponse;
import cn.pririrex.www.entities.StickyListItem;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.home.HomeMatchItem;
import cn.pririrex.www.functions.advertisement.AdLoader;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomDigitLotteryActivity;
import cn.pririrex.www.functions.liveroom.LiveRoomForSpecialEventActivity;
import cn.pririrex.www.holders.RecyclerViewHolder;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AdvertClickHandler;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.StringUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.qqzb.R;
import com.app.vipc.livelobby.ItemLiveLobbyMatchBinding;
import com.app.vipc.livelobby.ItemLiveLobbyMatchNewBinding;
import com.app.vipc.livelobby.LiveHeaderBinding;
import com.app.vipc.livelobby.NewsBinding;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.google.gson.JsonObject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LiveLobbyTabAdapter extends RecyclerViewAdapter<StickyListItem<LiveMatchInfo>> {

    /**
     * Entities for news rows (type 4), read by adapter position rather than from entries; replaced
     * by setEntities.
     */
    private List<MultiItemEntity> items = new ArrayList<>();
    /**
     * Tab name passed to TabChangeEvent when a section header is clicked, and appended to the
     * analytics event id for mini-program ad clicks.
     */
    private String tabName;
    /**
     * Supplies the second ad item that type 7 rows render; when it or its second item is null
     * those rows are left unbound.
     */
    private AdvertInfo advertInfo;
    /**
     * Feed ad handed to AdLoader for type 9 rows; may be null until setFeedAd is called.
     */
    private TTFeedAd feedAd;

    /**
     * Marks are computed on the list the base class now holds, so rows show the stored booking
     * state from their first bind.
     */
    public LiveLobbyTabAdapter(List<StickyListItem<LiveMatchInfo>> entries, String tabName) {
        super(entries);
        this.tabName = tabName;
        refreshMarks(this.entries);
    }

    /**
     * Hands the recycler view to the sticky-decoration library's full-span helper so the chosen
     * item types can span the whole width.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        com.oubowu.stickyitemdecoration.FullSpanUtil.onAttachedToRecyclerView(recyclerView, this, 2);
    }

    /**
     * Per-holder counterpart of the attach hook above; onViewAttachedToWindow routes here, so each
     * holder gets the same full-span treatment when it appears.
     */
    @Override
    public void onViewAttached(RecyclerViewHolder recyclerViewHolder) {
        super.onViewAttached(recyclerViewHolder);
        com.oubowu.stickyitemdecoration.FullSpanUtil.onViewAttachedToWindow(recyclerViewHolder, this, 2);
    }

    // Refreshes the bookmark flag of every item in the list
    private void refreshMarks(List<StickyListItem<LiveMatchInfo>> list) {
        // No scheduler is set, so this runs synchronously on the calling thread and every mark is
        // set before the method returns.
        rx.Observable.from(list)
                .subscribe(item -> refreshMark(item));
    }

    /**
     * A row is marked if it sits in the bookmark tab, or if preferences hold its match id under
     * its match key, which bookMatch writes on success and cancelBooking removes. Rows without
     * data, model or match id are left untouched.
     */
    private static void refreshMark(StickyListItem<LiveMatchInfo> item) {
        LiveMatchInfo model = item.getData();
        if (model != null && model.getModel() != null && model.getModel().getMatchId() != null) {
            model.getModel().setMark("bookmark".equalsIgnoreCase(model.getTabTag()) ||
                    MessageUtils.getString(MyApplication.appContext, matchKey(model), "").equalsIgnoreCase(model.getModel().getMatchId()));
        }
    }

    /**
     * Copies the mark of the given match onto every entry with the same match key, then redraws. A
     * null model does nothing.
     */
    public void updateMark(LiveMatchInfo model) {
        if (model != null) {
            // A copy, as the io thread walks it while the main thread may change the entries.
            rx.Observable.from(new ArrayList<>(entries))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .filter(item -> isSameMatch(model, item))
                    .subscribe(new cn.pririrex.www.utils.SimpleSubscriber<StickyListItem<LiveMatchInfo>>() {
                        @Override
                        public void onNext(StickyListItem<LiveMatchInfo> item) {
                            item.getData().getModel().setMark(model.getModel().isMark());
                            notifyDataSetChanged();
                        }
                    });
        }
    }

    /**
     * Two entries are the same match only when match id and type both agree, ignoring case.
     */
    static Boolean isSameMatch(LiveMatchInfo model, StickyListItem<LiveMatchInfo> item) {
        return matchKey(model).equalsIgnoreCase(matchKey(item.getData()));
    }

    /**
     * Builds the key as match id followed by type, for example id "123" and type "football" give
     * "123football". A null info or model gives an empty key, so such entries only equal each
     * other.
     */
    @android.support.annotation.NonNull
    public static String matchKey(LiveMatchInfo matchInfo) {
        return matchInfo != null && matchInfo.getModel() != null ?
                matchInfo.getModel().getMatchId() + matchInfo.getType() : "";
    }

    /**
     * Marks are refreshed on the incoming list before it replaces the current entries, so the
     * first redraw already shows booked state.
     */
    public void setItems(List<StickyListItem<LiveMatchInfo>> items) {
        refreshMarks(items);
        this.entries.clear();
        this.entries.addAll(items);
        notifyDataSetChanged();
    }

    /**
     * Refreshes marks on the bookmark entries, then appends them through the base class's
     * addItems.
     */
    public void updateBookmarks(List<StickyListItem<LiveMatchInfo>> bookmarks) {
        refreshMarks(bookmarks);
        addItems(bookmarks);
    }

    /**
     * Copies live figures from the fetched results onto matching rows. Every match row (types 1
     * and 5) is compared with every result, so the work grows with entries times results. Both
     * loops are synchronous, so one notifyDataSetChanged at the end covers all copies.
     */
    public void updateScores(List<LiveMatchInfo> result) {
        rx.Observable.from(entries).filter(item -> isMatchItem(item)).subscribe(new cn.pririrex.www.utils.SimpleSubscriber<StickyListItem<LiveMatchInfo>>() {
            @Override
            public void onNext(StickyListItem<LiveMatchInfo> item) {
                matchEach(item);
            }

            public void matchEach(final StickyListItem<LiveMatchInfo> item) {
                rx.Observable.from(result).subscribe(new cn.pririrex.www.utils.SimpleSubscriber<LiveMatchInfo>() {
                    @Override
                    public void onNext(LiveMatchInfo info) {
                        copyScores(info);
                    }

                    public void copyScores(LiveMatchInfo info) {
                        LiveMatchInfo model = item.getData();
                        // Matches by the same id-plus-type key used elsewhere; unmatched results
                        // are ignored and unmatched rows keep their old figures.
                        if (matchKey(info).equals(matchKey(model))) {
                            model.getModel().setHomeScore(info.getModel().getHomeScore());
                            model.getModel().setGuestScore(info.getModel().getGuestScore());
                            model.getModel().setHomeCorner(info.getModel().getHomeCorner());
                            model.getModel().setGuestCorner(info.getModel().getGuestCorner());
                            model.getModel().setDisplayState(info.getModel().getDisplayState());
                            model.getModel().setTime(info.getModel().getTime());
                            model.getModel().setHasHighlights(info.getModel().isHasHighlights());
                            if (model.getModel().getMatchState() != info.getModel().getMatchState()) {
                                model.getModel().setMatchState(info.getModel().getMatchState());
                            }
                        }
                    }

                });
            }
        });
        notifyDataSetChanged();
    }

    /**
     * Types 1 and 5 are the two match-row layouts in getLayoutRes; every other type is a header,
     * news or ad row.
     */
    static Boolean isMatchItem(StickyListItem<LiveMatchInfo> item) {
        return item.getItemType() == 1 || item.getItemType() == 5;
    }

    /**
     * Chooses the room screen by match type: ticai and fucai open the digit lottery room, other
     * opens the special event room, and any other type opens the general live room.
     */
    private static void openMatchRoom(LiveMatchInfo model) {
        Intent intent;
        switch (model.getType()) {
            case "ticai":
            case "fucai":
                intent = new Intent(MyApplication.appContext, LiveRoomDigitLotteryActivity.class);
                break;
            case "other":
                intent = new Intent(MyApplication.appContext, LiveRoomForSpecialEventActivity.class);
                break;
            default:
                intent = new Intent(MyApplication.appContext, LiveRoomActivity.class);
                break;
        }
        intent.putExtra("matchId", model.getModel().getMatchId());
        intent.putExtra("type", model.getType());
        intent.putExtra("mark", model.getModel().isMark());
        // The intent is started from the application context, not an activity, and Android
        // requires a new task flag in that case.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        MyApplication.appContext.startActivity(intent);
    }

    /**
     * Renders the status label: display state text on a white background that opens the match room
     * when clicked, then adjusts by match state.
     */
    @BindingAdapter("bind:liveMatch")
    public static void bindLiveStatus(TextView view, LiveMatchInfo model) {
        if (model != null && model.getModel() != null) {
            view.setText(model.getModel().getDisplayState());
            view.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
            view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.white));
            view.setBackgroundResource(R.drawable.shape_live_status_white_bg);
            AppUtils.setOnClickAction(view, o -> onRoomClick(model, o));
            // The listed negative states keep the white background with red text; -1 swaps in a
            // fixed finished label in black; 0 replaces the click with booking or cancelling
            // depending on the mark; any other state, positive or unlisted negative, gets the red
            // background.
            switch (model.getModel().getMatchState()) {
                case -14:
                case -13:
                case -12:
                case -11:
                case -10:
                case -5:
                case -4:
                case -3:
                case -2:
                    view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textNewRed));
                    break;
                case -1:
                    view.setText("已结束");
                    view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.black));
                    break;
                case 0:
                    // The click target is chosen at bind time, so the label must be rebound after
                    // the mark changes, which the data changed events trigger.
                    if (model.getModel().isMark()) {
                        AppUtils.setOnClickAction(view, o -> onCancelBooking(model, o));
                    } else {
                        AppUtils.setOnClickAction(view, o -> onBookClick(model, o));
                    }
                    break;
                default:
                    view.setBackgroundResource(R.drawable.shape_live_status_red_bg);
                    break;
            }
        }
    }

    /**
     * Click handlers take the clicked object only to fit the shared click action signature; it is
     * not used.
     */
    private static void onRoomClick(LiveMatchInfo model, Object o) {
        openMatchRoom(model);
    }

    private static void onCancelBooking(LiveMatchInfo model, Object o) {
        cancelBooking(model, false);
    }

    /**
     * Logged-out users get an ActivityOpenEvent on the bus instead of a request.
     */
    private static void onBookClick(LiveMatchInfo model, Object o) {
        if (!AppUtils.isLogin()) {
            de.greenrobot.event.EventBus.getDefault().post(new ActivityOpenEvent());
        } else {
            bookMatch(model, false);
        }
    }

    /**
     * Books a match by sending the device id with remove set to false. The mark is set and a data
     * changed event posted before the request, so the UI updates at once. On ok 1 the match id is
     * stored under its match key and a MatchEvent is posted; any other ok value or an error clears
     * the mark, posts again and shows a failure toast.
     */
    public static void bookMatch(final LiveMatchInfo model, final boolean showHint) {
        final JsonObject body = new JsonObject();
        body.addProperty("imei", AppUtils.getImei(MyApplication.appContext));
        body.addProperty("remove", "false");
        model.getModel().setMark(true);
        de.greenrobot.event.EventBus.getDefault().post(new MatchDataChangedEvent());
        // The same booking endpoint serves both booking and cancelling; only the remove flag in
        // the body differs.
        ApiClient.getInstance().getUserService().bookMatch(model.getType(), model.getModel().getMatchId(), body)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new cn.pririrex.www.utils.SimpleSubscriber<BookingResponse>() {
            @Override
            public void onNext(BookingResponse response) {
                onBookingResponse(response);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                onBookingFailed();
            }

            // Only an ok value of 1 counts as success; every other value is handled as a failure.
            public void onBookingResponse(BookingResponse response) {
                switch (response.getOk()) {
                    case 1:
                        MessageUtils.putString(MyApplication.appContext, matchKey(model), model.getModel().getMatchId());
                        MatchEvent event = new MatchEvent();
                        event.setMatchInfo(model);
                        de.greenrobot.event.EventBus.getDefault().post(event);
                        if (showHint) {
                            ToastUtils.show(MyApplication.appContext, "预约成功");
                        }
                        break;
                    default:
                        onBookingFailed();
                        break;
                }
            }

            private void onBookingFailed() {
                model.getModel().setMark(false);
                de.greenrobot.event.EventBus.getDefault().post(new MatchDataChangedEvent());
                ToastUtils.show(MyApplication.appContext, "预约失败");
            }

        });
    }

    /**
     * Mirror of bookMatch with remove set to true: the mark is cleared first, the stored key is
     * removed on ok 1, and failure restores the mark and shows a failure toast.
     */
    public static void cancelBooking(final LiveMatchInfo model, final boolean showHint) {
        final JsonObject body = new JsonObject();
        body.addProperty("imei", AppUtils.getImei(MyApplication.appContext));
        body.addProperty("remove", "true");
        model.getModel().setMark(false);
        de.greenrobot.event.EventBus.getDefault().post(new MatchDataChangedEvent());

        ApiClient.getInstance().getUserService().bookMatch(model.getType(), model.getModel().getMatchId(), body)
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new cn.pririrex.www.utils.SimpleSubscriber<BookingResponse>() {
            @Override
            public void onNext(BookingResponse response) {
                onBookingResponse(response);
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                onCancelFailed();
            }

            public void onBookingResponse(BookingResponse response) {
                switch (response.getOk()) {
                    case 1:
                        MessageUtils.remove(MyApplication.appContext, matchKey(model));
                        MatchEvent event = new MatchEvent();
                        event.setMatchInfo(model);
                        de.greenrobot.event.EventBus.getDefault().post(event);
                        if (showHint) {
                            ToastUtils.show(MyApplication.appContext, "已取消预约");
                        }
                        break;
                    default:
                        onCancelFailed();
                        break;
                }
            }

            private void onCancelFailed() {
                model.getModel().setMark(true);
                de.greenrobot.event.EventBus.getDefault().post(new MatchDataChangedEvent());
                ToastUtils.show(MyApplication.appContext, "取消失败");
            }

        });
    }

    private static void showBookedIcon(ImageView view) {
        view.setImageResource(R.drawable.yuyue);
    }

    private static void showUnbookedIcon(ImageView view) {
        view.setImageResource(R.drawable.yuyue2);
    }

    /**
     * Renders the time label. Text defaults to the match time and colour to grey; the state then
     * picks the text, colour and visibility, and the colour chosen is applied once after the
     * switch.
     */
    @BindingAdapter("bind:liveTime")
    public static void bindLiveTime(final TextView view, final LiveMatchInfo model) {
        if (model != null && model.getModel() != null) {
            int textColor = R.color.textGrey;
            view.setText(model.getModel().getTime());
            switch (model.getModel().getMatchState()) {
                case -14:
                case -13:
                case -12:
                case -11:
                case -10:
                case -5:
                case -4:
                case -3:
                case -2:
                    // In the listed in-progress states the display state replaces the time and is
                    // shown in red.
                    view.setVisibility(View.VISIBLE);
                    textColor = R.color.textNewRed;
                    view.setText(model.getModel().getDisplayState());
                    break;
                case -1:
                    // For finished matches the start time is shown first, then football overwrites
                    // it with half-time score and corners, and basketball with the two scores
                    // combined.
                    showMatchStartTime(view, model);
                    // Each filter lets the type through only when it matches, so at most one of
                    // these two subscribers rewrites the text.
                    rx.Observable.just(model.getType()).filter(type -> isFootball(type)).subscribe(new cn.pririrex.www.utils.SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String type) {
                            showHalfScore(type);
                        }

                        public void showHalfScore(String type) {
                            view.setText("半场(" + model.getModel().getHomeHalfScore() + ":" + model.getModel().getGuestHalfScore() +
                                    ") 角(" + model.getModel().getHomeCorner() + ":" + model.getModel().getGuestCorner() + ")");
                        }
                    });

                    rx.Observable.just(model.getType()).filter(type -> isBasketball(type)).subscribe(new cn.pririrex.www.utils.SimpleSubscriber<String>() {
                        @Override
                        public void onNext(String type) {
                            showTotalScore(type);
                        }

                        public void showTotalScore(String type) {
                            view.setText("总分:" +
                                    (model.getModel().getHomeScore() + model.getModel().getGuestScore()));
                        }
                    });
                    // Lottery draws that have finished hide the label entirely; other finished
                    // types stay visible.
                    if ("fucai".equalsIgnoreCase(model.getType()) || "ticai".equalsIgnoreCase(model.getType())) {
                        if (model.getModel().getMatchState() == -1) {
                            view.setVisibility(View.GONE);
                        } else {
                            view.setVisibility(View.VISIBLE);
                        }
                    } else {
                        view.setVisibility(View.VISIBLE);
                    }
                    break;
                // Not started: visible with the start time.
                case 0:
                    view.setVisibility(View.VISIBLE);
                    showMatchStartTime(view, model);
                    break;
                default:
                    view.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
                    break;
            }
            view.setTextColor(MyApplication.appContext.getResources().getColor(textColor));
            // Applied after the switch so it overrides it: matches of type other hide the label in
            // every state except 0.
            if ("other".equals(model.getType()) && model.getModel().getMatchState() != 0) {
                view.setVisibility(View.GONE);
            }
        }
    }

    static Boolean isFootball(String type) {
        return "football".equalsIgnoreCase(type);
    }

    static Boolean isBasketball(String type) {
        return "basketball".equalsIgnoreCase(type);
    }

    /**
     * Shows the state name for live matches (state above 0) as white text on a red box, and for
     * finished matches (-1) without highlights as grey text on a transparent background; every
     * other combination hides the view.
     */
    @BindingAdapter({"bind:matchState", "bind:state", "bind:hasHighlights"})
    public static void bindMatchState(final TextView view, int state, String stateName, boolean hasHighlights) {
        if (state > 0 || (state == -1 && !hasHighlights)) {
            view.setVisibility(View.VISIBLE);
            view.setTextColor(view.getContext().getResources().getColor(state == -1 ? R.color.textGrey : R.color.White));
            view.setBackgroundResource(state == -1 ? R.color.Transparent : R.drawable.shape_rectangular_box_red_solid);
            view.setText(stateName);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Hidden for matches not yet started or that have highlights; otherwise shows the status, grey
     * when finished and theme red for any other state.
     */
    @BindingAdapter({"bind:matchState2", "bind:state", "bind:hasHighlights"})
    public static void bindHighlightState(final TextView view, int state, String status, boolean hasHighlights) {
        if (state == 0 || hasHighlights) {
            view.setVisibility(View.GONE);
        } else {
            view.setVisibility(View.VISIBLE);
            view.setTextColor(view.getContext().getResources().getColor(state == -1 ? R.color.textGrey : R.color.NewRedTheme));
            view.setText(status);
        }
    }

    /**
     * Takes characters 11 to 16 of the match time, which for a value in "yyyy-MM-dd HH:mm" form is
     * the HH:mm part. Shorter or null values leave the existing text alone.
     */
    private static void showMatchStartTime(TextView view, LiveMatchInfo model) {
        if (model.getModel().getMatchTime() != null && model.getModel().getMatchTime().length() >= 16) {
            view.setText(model.getModel().getMatchTime().substring(11, 16));
        }
    }

    /**
     * Lottery draws show their display name. Other types show the hint for the listed pre-play and
     * interrupted states, and a score in every other state.
     */
    @BindingAdapter({"bind:liveBf", "bind:hint"})
    public static void bindScoreOrHint(TextView view, LiveMatchInfo model, String hint) {
        if (model != null && model.getModel() != null) {
            switch (model.getType()) {
                case "ticai":
                case "fucai":
                    view.setText(model.getModel().getDisplayName());
                    break;
                default:
                    switch (model.getModel().getMatchState()) {
                        case -14:
                        case -11:
                        case -10:
                        case -5:
                        case -4:
                        case -2:
                        case 0:
                            view.setText(hint);
                            break;
                        default:
                            // The score is written guest first when hasScore is false. For example
                            // a non-CBA basketball match with home 100 and guest 98 shows "98 :
                            // 100"; a football match shows home first.
                            String score = !hasScore(model) ? model.getModel().getGuestScore() + " : " + model.getModel().getHomeScore() :
                                    model.getModel().getHomeScore() + " : " + model.getModel().getGuestScore();
                            view.setText(score);
                            break;
                    }
                    break;
            }
        }
    }


    /**
     * Despite its name, the result decides whether the home score comes first. For lottery and
     * other types it is true only when both team names are present; for the rest it is false only
     * for basketball outside the CBA league. A null model or inner model returns false.
     */
    public static boolean hasScore(LiveMatchInfo model) {
        if (model != null && model.getModel() != null) {
            Boolean isLottery = "ticai".equalsIgnoreCase(model.getType()) || "fucai".equalsIgnoreCase(model.getType()) ||
                    "other".equals(model.getType());
            if (isLottery) {
                isLottery = StringUtils.isEmpty(model.getModel().getHome()) || StringUtils.isEmpty(model.getModel().getGuest());
            } else {
                isLottery = ("basketball".equalsIgnoreCase(model.getType()) && !"CBA".equalsIgnoreCase(model.getModel().getLeague()));
            }
            return !isLottery;
        }
        return false;
    }

    /**
     * Types not listed return 0, meaning no layout.
     */
    @Override
    public int getLayoutRes(int itemType) {
        int res = 0;
        switch (itemType) {
            case 5:
                res = R.layout.item_live_lobby_match;
                break;
            case 4:
            case 7:
                res = R.layout.main_live_news_item;
                break;
            case 2:
            case 3:
            case 6:
            case 8:
                res = R.layout.layout_live_lobby_header;
                break;
            case 9:
                res = R.layout.item_main_news_ad_small_pic;
                break;
            case 1:
                res = R.layout.item_live_lobby_match_new;
                break;
        }
        return res;
    }

    /**
     * Binds one row by its view type. Match rows set the data and wire the booking icon; header
     * rows style and title the header; news and ad rows fill a news layout or hand off to the ad
     * loader.
     */
    @Override
    public void bindItem(final RecyclerViewHolder holder, int position) {
        final StickyListItem<LiveMatchInfo> item = entries.get(position);
        switch (getItemViewType(position)) {
            case 1:
                ItemLiveLobbyMatchNewBinding matchNewBinding = (ItemLiveLobbyMatchNewBinding) holder.binding;
                matchNewBinding.setMatchInfo(item.getData());
                // Only matches not yet started can be booked; for others the listener is removed
                // and the icon made unclickable, because recycled holders may still carry a
                // listener from an earlier row.
                if (item.getData().getModel().getMatchState() == 0) {
                    matchNewBinding.stateIcon.setClickable(true);
                    if (item.getData().getModel().isMark()) {
                        matchNewBinding.stateIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelBooking(item.getData(), false);
                            }
                        });
                    } else {
                        matchNewBinding.stateIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!AppUtils.isLogin()) {
                                    // Unlike the status label, which posts an ActivityOpenEvent,
                                    // the icon starts the login screen directly.
                                    ActivityUtils.startLogin(view.getContext());
                                } else {
                                    bookMatch(item.getData(), false);
                                }
                            }
                        });
                    }
                } else {
                    matchNewBinding.stateIcon.setOnClickListener(null);
                    matchNewBinding.stateIcon.setClickable(false);
                }

                // Forces the binding to apply now, so the binding adapters run before the row is
                // drawn rather than on the next frame.
                matchNewBinding.executePendingBindings();
                AppUtils.setOnClickAction(matchNewBinding.getRoot(), o -> onNewMatchRowClick(item, o));
                break;
            // Falls through on purpose: type 6 sets a white background and a 100 dp header height,
            // then runs the grey title colour of type 3, then the title and icon logic of type 2.
            case 6:
                LiveHeaderBinding dateHeaderBinding = (LiveHeaderBinding) holder.headerBinding;
                dateHeaderBinding.titleText.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
                dateHeaderBinding.headerContainer.setBackgroundResource(R.color.White);
                ViewGroup.LayoutParams layoutParams = dateHeaderBinding.headerContainer.getLayoutParams();
                layoutParams.height = AppUtils.dpToPx(MyApplication.appContext, 100.0);
                dateHeaderBinding.headerContainer.setLayoutParams(layoutParams);
            case 3:
                ((LiveHeaderBinding) holder.headerBinding).titleText.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
            case 2:
                LiveHeaderBinding headerBinding = (LiveHeaderBinding) holder.headerBinding;
                if (item.getData() != null) {
                    // Headers with data append the date description after the sticky header name,
                    // separated by a space.
                    headerBinding.titleText.setText(item.getStickyHeadName() + " " + item.getData().getDateDesc());
                } else {
                    headerBinding.titleText.setText(item.getStickyHeadName());
                }
                if (item.isHideDataIcon()) {
                    headerBinding.dataIcon.setVisibility(View.GONE);
                } else {
                    headerBinding.dataIcon.setVisibility(View.VISIBLE);
                }
                holder.headerBinding.executePendingBindings();
                break;
            // Reuses the variable declared in the case 2 block, which Java scopes to the whole
            // switch. This header is a clickable link to another tab, so its data icon is always
            // hidden.
            case 8:
                headerBinding = (LiveHeaderBinding) holder.headerBinding;
                headerBinding.titleText.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
                headerBinding.titleText.setText(item.getStickyHeadName());
                headerBinding.headerContainer.setBackgroundResource(R.color.White);
                headerBinding.headerContainer.setOnClickListener(view -> onItemClick(item, view));
                headerBinding.dataIcon.setVisibility(View.GONE);
                holder.headerBinding.executePendingBindings();
                break;
            case 4:
                final NewsBinding newsBinding = (NewsBinding) holder.binding;
                // Reads from the entity list, not from entries, at the holder's adapter position,
                // so that list must hold the news item at the same index as the row.
                final HomeMatchItem news = (HomeMatchItem) items.get(holder.getAdapterPosition());
                newsBinding.setItem(news);
                com.bumptech.glide.Glide.with(holder.binding.getRoot().getContext())
                        .load(AppUtils.getImageUrl(news.getThumbnail()))
                        .placeholder(R.drawable.news_image_place_holder)
                        .centerCrop().into(newsBinding.thumbImage);
                // A comment count of -1 or lower hides the comment view while keeping its space.
                newsBinding.commentView.setVisibility(news.getCommentCount() > -1 ? View.VISIBLE : View.INVISIBLE);
                holder.itemView.setOnClickListener(new AdvertClickHandler(news.getApp(), holder.itemView.getContext()) {
                    @Override
                    public void onAdvertClick(View v) {
                        super.onAdvertClick(v);
                        // The analytics event is sent only when the news item names one.
                        if (StringUtils.isNotEmpty(news.getUmengEvent())) {
                            MobclickAgent.onEvent(v.getContext(), news.getUmengEvent());
                        }
                    }
                });
                break;
            case 9:
                AdLoader.bindFeedAdToHolder(holder.itemView.getContext(), holder, feedAd, "ttLiveLobbyClicked");
                break;
            case 7:
                // Builds a news-shaped item from the ad's second item so the news layout can
                // render it. The ad tag is added only when CheckManager reports the app is not
                // under check.
                AdvertInfo.Content second = advertInfo == null ? null :
                        advertInfo.getSecondItem();
                if (second != null) {
                    NewsBinding recBinding = (NewsBinding) holder.binding;
                    HomeMatchItem recEntry = new HomeMatchItem();
                    recEntry.setTitle(advertInfo.getSecondItem().getTitle());
                    recEntry.setAdvertNews(true);
                    if (!CheckManager.getInstance().isUnderCheck(holder.binding.getRoot().getContext())) {
                        recEntry.setTag("广告");
                    }
                    recBinding.setItem(recEntry);
                    recBinding.commentView.setVisibility(View.INVISIBLE);
                    com.bumptech.glide.Glide.with(holder.binding.getRoot().getContext())
                            .load(AppUtils.getImageUrl(advertInfo.getSecondItem().getImage()))
                            .placeholder(R.drawable.news_image_place_holder)
                            .centerCrop().into(recBinding.thumbImage);
                    holder.itemView.setOnClickListener(new AdvertClickHandler(second.getApp(), holder.itemView.getContext()) {
                        @Override
                        public void onAdvertClick(View v) {
                            super.onAdvertClick(v);
                            // Only ads whose app type is the WeChat mini-program send the
                            // tab-specific analytics event.
                            if (second.getApp() != null && "weixinApp".equals(second.getApp().getType())) {
                                MobclickAgent.onEvent(v.getContext(), "adWeixinApp_" + tabName);
                            }
                        }
                    });
                }
                break;
            // Same booking wiring as type 1, on the older match layout's binding.
            case 5:
                ItemLiveLobbyMatchBinding matchBinding = (ItemLiveLobbyMatchBinding) holder.binding;
                matchBinding.setMatchInfo(item.getData());
                if (item.getData().getModel().getMatchState() == 0) {
                    matchBinding.stateIcon.setClickable(true);
                    if (item.getData().getModel().isMark()) {
                        matchBinding.stateIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelBooking(item.getData(), false);
                            }
                        });
                    } else {
                        matchBinding.stateIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!AppUtils.isLogin()) {
                                    ActivityUtils.startLogin(view.getContext());
                                } else {
                                    bookMatch(item.getData(), false);
                                }
                            }
                        });
                    }
                } else {
                    matchBinding.stateIcon.setOnClickListener(null);
                    matchBinding.stateIcon.setClickable(false);
                }

                matchBinding.executePendingBindings();
                AppUtils.setOnClickAction(matchBinding.getRoot(), o -> onMatchRowClick(item, o));
                break;
        }
    }

    /**
     * Logs the header's analytics event, then posts a tab change with this adapter's tab name and
     * a tab switch event.
     */
    private void onItemClick(StickyListItem<LiveMatchInfo> item, View view) {
        MobclickAgent.onEvent(view.getContext(), item.getUmengEvent());
        de.greenrobot.event.EventBus.getDefault().post(new TabChangeEvent(tabName));
        de.greenrobot.event.EventBus.getDefault().post(new TabSwitchEvent(1));
    }

    private static void onNewMatchRowClick(StickyListItem<LiveMatchInfo> item, Object o) {
        openMatchRoom(item.getData());
    }

    private static void onMatchRowClick(StickyListItem<LiveMatchInfo> item, Object o) {
        openMatchRoom(item.getData());
    }

    private static void onLegacyMatchRowClick(StickyListItem<LiveMatchInfo> item, Object o) {
        openMatchRoom(item.getData());
    }

    /**
     * Older binding path keyed by tag instead of view type; tag 1 binds the older match layout and
     * tag 3 falls through to tag 2, as in bindItem.
     */
    @Deprecated
    @Override
    public void bindItemLegacy(RecyclerViewHolder holder, int tag, int position, final StickyListItem<LiveMatchInfo> item) {
        switch (tag) {
            case 1:
                ItemLiveLobbyMatchBinding matchBinding = (ItemLiveLobbyMatchBinding) holder.binding;
                matchBinding.setMatchInfo(item.getData());
                if (item.getData().getModel().getMatchState() == 0) {
                    matchBinding.stateIcon.setClickable(true);
                    if (item.getData().getModel().isMark()) {
                        matchBinding.stateIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                cancelBooking(item.getData(), false);
                            }
                        });
                    } else {
                        matchBinding.stateIcon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (!AppUtils.isLogin()) {
                                    ActivityUtils.startLogin(view.getContext());
                                } else {
                                    bookMatch(item.getData(), false);
                                }
                            }
                        });
                    }
                } else {
                    matchBinding.stateIcon.setOnClickListener(null);
                    matchBinding.stateIcon.setClickable(false);
                }

                matchBinding.executePendingBindings();
                AppUtils.setOnClickAction(matchBinding.getRoot(), o -> onLegacyMatchRowClick(item, o));
                break;
            case 3:
                ((LiveHeaderBinding) holder.headerBinding).titleText.setTextColor(MyApplication.appContext.getResources().getColor(R.color.textGrey));
            case 2:
                if (item.getData() != null) {
                    ((LiveHeaderBinding) holder.headerBinding).titleText.setText(item.getStickyHeadName() + " " + item.getData().getDateDesc());
                } else {
                    ((LiveHeaderBinding) holder.headerBinding).titleText.setText(item.getStickyHeadName());
                }
                if (item.isHideDataIcon()) {
                    ((LiveHeaderBinding) holder.headerBinding).dataIcon.setVisibility(View.GONE);
                } else {
                    ((LiveHeaderBinding) holder.headerBinding).dataIcon.setVisibility(View.VISIBLE);
                }
                holder.headerBinding.executePendingBindings();
                break;
        }
    }

    /**
     * Fills one score slot: type 1 and type 2 are the two single-side slots and type 3 the
     * combined "a : b" text. Football and CBA basketball put home first; other basketball leagues
     * put guest first, so slot 1 then holds the guest score.
     */
    @BindingAdapter({"bind:score", "bind:type"})
    public static void bindScore(TextView view, LiveMatchInfo model, int type) {
        try {
            String result = "";
            int state = model.getModel().getMatchState();
            // Scores appear for finished (-1), live (above 0) and states -3, -12 and -13. Any
            // other negative state shows "-- : --" for football and basketball; state 0 and other
            // types leave the text empty.
            if (state == -1 || state > 0 || state == -3 || state == -12 || state == -13) {
                switch (model.getType()) {
                    case "football":
                        if (type == 1)
                            result += model.getModel().getHomeScore();

                        if (type == 2)
                            result += model.getModel().getGuestScore();

                        if (type == 3)
                            result = model.getModel().getHomeScore() + " : " + model.getModel().getGuestScore();
                        break;
                    case "basketball":
                        if (model.getModel().getLeague().contains("CBA")) {
                            if (type == 1)
                                result += model.getModel().getHomeScore();

                            if (type == 2)
                                result += model.getModel().getGuestScore();

                            if (type == 3)
                                result = model.getModel().getHomeScore() + " : " + model.getModel().getGuestScore();
                        } else {
                            if (type == 1)
                                result += model.getModel().getGuestScore();

                            if (type == 2)
                                result += model.getModel().getHomeScore();

                            if (type == 3)
                                result = model.getModel().getGuestScore() + " : " + model.getModel().getHomeScore();
                        }
                        break;
                    default:
                        break;
                }
            } else {
                if (state < 0 && ("football".equals(model.getType()) || "basketball".equals(model.getType()))) {
                    result = "-- : --";
                }
            }

            // Red for live matches, black for every other state.
            if (model.getModel().getMatchState() > 0)
                view.setTextColor(view.getContext().getResources().getColor(R.color.textNewRed));
            else
                view.setTextColor(view.getContext().getResources().getColor(R.color.textBlack));
            view.setText(result);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Loads a team logo with the placeholder used both while loading and on error. For lottery and
     * other types the logo loads only when both team names are non-null; otherwise the image is
     * cleared.
     */
    @BindingAdapter({"bind:image", "bind:place_holder", "bind:needPlaceHolder"})
    public static void bindImage(ImageView view, String remote, Drawable placeHolder, LiveMatchInfo model) {
        if ("ticai".equalsIgnoreCase(model.getType()) || "fucai".equalsIgnoreCase(model.getType()) ||
                "other".equals(model.getType())) {
            if (model.getModel().getGuest() != null && model.getModel().getHome() != null) {
                com.bumptech.glide.Glide.with(view.getContext())
                        .load(AppUtils.getImageUrl(remote))
                        .dontAnimate()
                        .placeholder(placeHolder)
                        .error(placeHolder)
                        .into(view);
            } else {
                view.setImageResource(0);
            }
        } else {
            com.bumptech.glide.Glide.with(view.getContext())
                    .load(AppUtils.getImageUrl(remote))
                    .dontAnimate()
                    .placeholder(placeHolder)
                    .error(placeHolder)
                    .into(view);
        }
    }

    /**
     * The booking icon shows only for matches not yet started, with the booked or unbooked image
     * by mark; for all other states it is hidden.
     */
    @BindingAdapter("bind:markMatch")
    public static void bindBookIcon(ImageView view, LiveMatchInfo model) {
        if (model.getModel().getMatchState() == 0) {
            view.setVisibility(View.VISIBLE);
            if (model.getModel().isMark()) {
                showBookedIcon(view);
            } else {
                showUnbookedIcon(view);
            }
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Replaces the entity list used by news rows; a null argument leaves it empty. It does not
     * notify, so a redraw is up to the caller.
     */
    public void setEntities(List<MultiItemEntity> itemEntities) {
        items.clear();
        if (itemEntities != null) {
            items.addAll(itemEntities);
        }
    }

    /**
     * Counts the entity list, not entries; returns 0 if the list is null.
     */
    public int getEntityCount() {
        return items != null ? items.size() : 0;
    }

    /**
     * Routes the framework's bind call into bindItem with the shared holder type; every holder
     * this adapter creates must be a RecyclerViewHolder or the cast fails.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder, position);
    }

    /**
     * Routes the framework's attach callback into onViewAttached so the full-span helper runs for
     * each holder.
     */
    @Override
    public void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        onViewAttached((RecyclerViewHolder) holder);
    }

    /**
     * Stores the ad that type 7 rows read at bind time; rows already bound are not redrawn.
     */
    public void setAdvertInfo(AdvertInfo advertInfo) {
        this.advertInfo = advertInfo;
    }

    /**
     * Stores the feed ad that type 9 rows pass to AdLoader at bind time.
     */
    public void setFeedAd(TTFeedAd feedAd) {
        this.feedAd = feedAd;
    }
}

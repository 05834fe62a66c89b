/*
 * Tracks per-device match reservations. reserve and cancelReservation send the device IMEI and a
 * remove flag to the live service, and only when the reply has ok equal to 1 do they record or
 * delete the match id in local storage, under a key built from the match id and type. isReserved
 * reads that stored id back. Every outcome, success or failure, is posted as a MatchEvent on the
 * default EventBus so that views can update the reservation mark. The remaining methods pick club
 * placeholder drawables from the sport type and league name.
 */
package cn.pririrex.www.functions;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.common.MatchEvent;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchItem;
import cn.pririrex.www.entities.BookingResponse;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.MessageUtils;
import cn.pririrex.www.utils.ToastUtils;

import com.app.qqzb.R;
import com.google.gson.JsonObject;

import api.ApiClient;

public class MatchReservation {

    /**
     * True only when the value stored under the matchId+type key equals the match id, ignoring
     * case; with nothing stored, the default "" never matches a non-empty id. Example: id "123"
     * and type "football" read the key "123football".
     */
    public static boolean isReserved(MatchItem matchItem) {
        String reservedMatchId = MessageUtils.getString(MyApplication.appContext, buildReservationKey(matchItem), "");
        return reservedMatchId.equalsIgnoreCase(matchItem.getMatchId());
    }

    // Key under which the id of a reserved match is stored
    private static String buildReservationKey(MatchItem matchItem) {
        // Id and type are concatenated directly, so "123" and "basketball" give "123basketball"; a
        // null item gives the empty key.
        return matchItem == null ? "" : matchItem.getMatchId() + matchItem.getType();
    }

    /**
     * Returns at once; the server reply arrives asynchronously, and the local record is written
     * only after that reply reports ok == 1.
     */
    public static void reserve(MatchItem matchItem) {
        final LiveMatchInfo liveMatchInfo = new LiveMatchInfo();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("imei", AppUtils.getImei(MyApplication.appContext));
        // remove "false" makes this request an add; cancelReservation sends "true" to the same
        // endpoint.
        jsonObject.addProperty("remove", "false");
        liveMatchInfo.setModel(matchItem);
        liveMatchInfo.setType(matchItem.getType());

        // observeOn moves the callbacks to the Android main thread, so the storage write, EventBus
        // post and toast below all run there.
        ApiClient.getInstance().getLiveService().updateReservation(matchItem.getType(), matchItem.getMatchId(), jsonObject)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new cn.pririrex.www.utils.SimpleSubscriber<BookingResponse>() {
                    @Override public void onNext(BookingResponse bookingResponse) {
                        // The mark is set before ok is checked. onReserveFailed() puts it back to
                        // false when ok is anything but 1.
                        liveMatchInfo.getModel().setMark(true);
                        switch (bookingResponse.getOk()) {
                            case 1: {
                                MessageUtils.putString(MyApplication.appContext,
                                        buildReservationKey(matchItem), matchItem.getMatchId());
                                notifyMatchChanged(liveMatchInfo);
                            }
                            break;
                            default:
                                onReserveFailed();
                                break;
                        }
                    }

                    private void onReserveFailed() {
                        liveMatchInfo.getModel().setMark(false);
                        notifyMatchChanged(liveMatchInfo);
                        ToastUtils.show(MyApplication.appContext, "预约失败");
                    }

                    // Network or parsing errors, once the base subscriber has handled them, take
                    // the same path as a refused reservation.
                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        onReserveFailed();
                    }
                });
    }

    /**
     * Counterpart of reserve: the same request with remove set to "true", and on ok == 1 the
     * stored key is deleted so isReserved turns false.
     */
    public static void cancelReservation(MatchItem matchItem) {

        final LiveMatchInfo liveMatchInfo = new LiveMatchInfo();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("imei", AppUtils.getImei(MyApplication.appContext));
        jsonObject.addProperty("remove", "true");
        liveMatchInfo.setModel(matchItem);
        liveMatchInfo.setType(matchItem.getType());

        ApiClient.getInstance().getLiveService().updateReservation(matchItem.getType(), matchItem.getMatchId(), jsonObject)
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new cn.pririrex.www.utils.SimpleSubscriber<BookingResponse>() {
                    @Override public void onNext(BookingResponse bookingResponse) {
                        // Cancel mirrors reserve. The mark is cleared first, and only ok == 1
                        // removes the stored key. Otherwise onCancelFailed() restores the mark.
                        liveMatchInfo.getModel().setMark(false);
                        switch (bookingResponse.getOk()) {
                            case 1:
                                final String key = buildReservationKey(matchItem);
                                MessageUtils.remove(MyApplication.appContext, key);
                                notifyMatchChanged(liveMatchInfo);
                                break;
                            default:
                                onCancelFailed();
                                break;
                        }
                    }

                    private void onCancelFailed() {
                        liveMatchInfo.getModel().setMark(true);
                        notifyMatchChanged(liveMatchInfo);
                        ToastUtils.show(MyApplication.appContext, "取消失败");
                    }

                    @Override public void onError(Throwable e) {
                        super.onError(e);
                        onCancelFailed();
                    }
                });
    }

    /**
     * Wraps the changed match in a MatchEvent and posts it on the default EventBus; subscribers
     * registered there get both success and failure updates.
     */
    private static void notifyMatchChanged(LiveMatchInfo info) {
        MatchEvent matchEvent = new MatchEvent();
        matchEvent.setMatchInfo(info);
        de.greenrobot.event.EventBus.getDefault().post(matchEvent);

    }

    /**
     * type is compared case-insensitively with "football" and leagueName with "CBA"; either match
     * is enough.
     */
    public static boolean isFootballOrCba(String type, String leagueName) {
        return "football".equalsIgnoreCase(type) || "CBA".equalsIgnoreCase(leagueName);
    }

    /**
     * An exact-case "football" type gets the soccer home image. For other types the basketball
     * images are swapped unless the league is CBA: type "basketball" with league "NBA" returns
     * basketball_away_club_placeholder, and with "CBA" it returns
     * basketball_home_club_placeholder.
     */
    public static int getHomeClubPlaceholder(String type, String leagueName) {
        if (type.equals("football")){
            return R.drawable.soccer_home_club_placeholder;
        }else {
            return !isFootballOrCba(type, leagueName) ? R.drawable.basketball_away_club_placeholder : R.drawable.basketball_home_club_placeholder;
        }
    }

    /**
     * Mirror of getHomeClubPlaceholder: football gets the soccer away image, and basketball
     * outside the CBA gets the home image for the away side.
     */
    public static int getAwayClubPlaceholder(String type, String leagueName) {
        if (type.equals("football")){
            return R.drawable.soccer_away_club_placeholder;
        }else {
            return !isFootballOrCba(type, leagueName) ? R.drawable.basketball_home_club_placeholder : R.drawable.basketball_away_club_placeholder;
        }
    }
}

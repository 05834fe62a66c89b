package cn.pririrex.www.functions.liveroom;

import cn.pririrex.www.application.MyApplication;
import cn.pririrex.www.entities.BetListData;
import cn.pririrex.www.entities.BetListItem;
import cn.pririrex.www.utils.MessageUtils;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Callback for the bet list; it passes to the view only the bets that MessageUtils.findByVid
 * returns null for.
 */
class LiveRoomRequests$9 extends LiveRoomRequests.RequestCallback<BetListData> {
    final LiveRoomRequests owner;

    LiveRoomRequests$9(LiveRoomRequests requests, String tag) {
        requests.super(tag);
        this.owner = requests;
    }

    @Override
    public Type getType() {
        return new TypeToken<BetListData>() {
        }.getType();
    }

    @Override
    public void onSuccess(BetListData betListData) {
        List<BetListItem> arr = new ArrayList<>();
        for (BetListItem betListItem : betListData.getList()) {
            // A non-null result for this vid drops the bet, so an empty or fully matched page sets
            // an empty list.
            if (MessageUtils.findBlocked(MyApplication.appContext, betListItem.getVid()) == null) {
                arr.add(betListItem);
            }
        }
        this.owner.view.setBets(arr);
    }
}

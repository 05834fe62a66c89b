/*
 * Wraps a match's event list and a playback-info string, and turns the events into adapter items
 * in stored or reversed order.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.MatchEventInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LiveSituationResponse {
    private List<MatchEventInfo> list;
    private String moreLiveMatchPlayBackInfo;

    // A live match lists its newest events first.
    public List<MultiItemEntity> getItemList(boolean live) {
        // Copies into a new list, so the reversal below never reorders the field itself; a null
        // list yields an empty result.
        List<MultiItemEntity> items = list == null ? new ArrayList<MultiItemEntity>() : new ArrayList<MultiItemEntity>(list);
        if (live) {
            Collections.reverse(items);
        }
        return items;
    }

    public String getMoreLiveMatchPlayBackInfo() { return moreLiveMatchPlayBackInfo; }
}

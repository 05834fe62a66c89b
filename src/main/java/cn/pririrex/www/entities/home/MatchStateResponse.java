/*
 * Carries a match's state code and its event list; getItemList copies the events into a new
 * adapter list, which is empty when none arrived.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.MatchEventInfo;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class MatchStateResponse {
    private int matchState;
    private List<MatchEventInfo> list;

    public List<MultiItemEntity> getItemList() { return list == null ? new ArrayList<MultiItemEntity>() : new ArrayList<MultiItemEntity>(list); }
    public int getMatchState() { return matchState; }
}

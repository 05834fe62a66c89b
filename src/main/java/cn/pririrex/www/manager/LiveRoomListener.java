package cn.pririrex.www.manager;

import java.util.List;

import cn.pririrex.www.entities.BetListItem;

// What the live room's data sources report to the room screen.
public interface LiveRoomListener {
    void addBetItem(BetListItem betListItem);

    void setBetItems(List<BetListItem> betListItems);

    void appendBetItems(List<BetListItem> betListItems);

    void onLiveDataChanged();

    void onCountChanged(int count);
}

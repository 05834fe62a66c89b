/*
 * Passes one loaded tab result to every registered callback, in the order they were added.
 * Callbacks are never removed, and a callback added twice runs twice.
 */
package cn.pririrex.www.functions.main_live.tabs;

import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.home.HomeItemList;

import java.util.ArrayList;
import java.util.List;

public class LiveTabDispatcher {
    private List<LiveTabCallback> callbacks = new ArrayList<>();

    public void addCallback(LiveTabCallback callback) {
        callbacks.add(callback);
    }

    public void dispatch(LiveListResult listResult, HomeItemList itemList) {
        for (LiveTabCallback callback : callbacks) {
            callback.onDataLoaded(listResult, itemList);
        }
    }
}

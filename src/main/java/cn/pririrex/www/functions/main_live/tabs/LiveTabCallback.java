/*
 * Receiver for a loaded live tab; it gets the list result and the home item list together in one
 * call.
 */
package cn.pririrex.www.functions.main_live.tabs;

import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.home.HomeItemList;

public interface LiveTabCallback {
    void onDataLoaded(LiveListResult listResult, HomeItemList itemList);
}

/*
 * Pairs the view and the presenter of the live tabs. The presenter loads a tab by its tag or a
 * page's live info, and detaches its view. The view receives the list result and the home items
 * together in onTabDataLoaded and provides showLoading and hideLoading.
 */
package cn.pririrex.www.functions.main_live;

import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.home.HomeItemList;
import cn.pririrex.www.functions.mvp_base.BaseView;

public interface MainLiveTabsContract {
    interface View extends BaseView {
        void onTabDataLoaded(LiveListResult listResult, HomeItemList itemList);

        void showLoading();

        void hideLoading();
    }

    interface Presenter {
        void detachView();

        void loadTabs(String tabTag);

        void loadLiveInfo(LiveListResult page, String tag);
    }
}

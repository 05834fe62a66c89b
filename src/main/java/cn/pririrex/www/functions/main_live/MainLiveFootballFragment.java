/*
 * Football tab of the live list, filtered by the "football" tag. Besides a full refresh, it can
 * open the filter of the page currently shown.
 */
package cn.pririrex.www.functions.main_live;

public class MainLiveFootballFragment extends MainLiveTabsBaseFragment {
    @Override
    protected String getFilterTag() {
        return "football";
    }

    public void refresh() {
        refreshAll();
    }

    public void openFilter() {
        openCurrentPageFilter();
    }
}

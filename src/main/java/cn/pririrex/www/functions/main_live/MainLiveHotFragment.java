/*
 * Hot tab of the live list, filtered by the "hot" tag, with refresh delegating to refreshAll.
 */
package cn.pririrex.www.functions.main_live;

public class MainLiveHotFragment extends MainLiveTabsBaseFragment {
    @Override
    protected String getFilterTag() {
        return "hot";
    }

    public void refresh() {
        refreshAll();
    }
}

/*
 * Basketball tab of the live list: the shared tab fragment filtered by the "basketball" tag, with
 * refresh delegating to refreshAll.
 */
package cn.pririrex.www.functions.main_live;

public class MainLiveBasketBallFragment extends MainLiveTabsBaseFragment {
    @Override
    protected String getFilterTag() {
        return "basketball";
    }

    public void refresh() {
        refreshAll();
    }
}

/*
 * Live list variant that keeps only negative states and runs outside live mode. It pages
 * backwards: loading more asks the presenter for the page before prevCursor under the current tab
 * tag.
 */
package cn.pririrex.www.functions.main_live;

public class MainLiveResultFragment extends LiveRealTimeFragment {
    @Override
    public boolean isStateValid(int state) {
        return state < 0;
    }

    @Override
    public boolean isLiveMode() {
        return false;
    }

    @Override
    public void loadMoreData(boolean more) {
        presenter.loadPrev(prevCursor, tabTag, false);
    }
}

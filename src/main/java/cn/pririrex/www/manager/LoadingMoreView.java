/*
 * Tells the adapter library's load-more footer which layout to inflate and which child ids inside
 * it show the loading, failed and no-more-data states.
 */
package cn.pririrex.www.manager;

import com.app.qqzb.R;
import com.chad.library.adapter.base.loadmore.LoadMoreView;

public class LoadingMoreView extends LoadMoreView {

    @Override
    public int getLayoutId() {
        return R.layout.view_loading_more;
    }

    @Override
    protected int getLoadingViewId() {
        return R.id.loadMoreLoading;
    }

    @Override
    protected int getLoadFailViewId() {
        return R.id.loadMoreFail;
    }

    @Override
    protected int getLoadEndViewId() {
        return R.id.loadMoreEnd;
    }
}

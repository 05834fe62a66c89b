/*
 * A base fragment whose subclasses build their view inside initView by calling setContentLayout.
 * onCreateView returns whatever view that call stored, or null if none was set. Setting the
 * content also creates an AQuery over it and wires an optional refreshLayout to onRefresh, which
 * by default only stops the spinner. The content reference is dropped in onDestroyView.
 */
package cn.pririrex.www.fragments;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.app.qqzb.R;

public abstract class BaseFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
    protected AQuery query;
    protected SwipeRefreshLayout refreshLayout;
    private View contentView;
    protected ViewGroup container;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Stored before initView so that setContentLayout(int) can inflate against the real parent
        // and get correct layout params.
        this.container = container;
        initView(savedInstanceState);
        return contentView;
    }

    protected void initView(Bundle savedInstanceState) {
    }

    protected void setContentLayout(int layoutId) {
        // Attach is false because the fragment manager adds the returned view to the container
        // itself.
        setContentLayout(LayoutInflater.from(getActivity()).inflate(layoutId, container, false));
    }

    protected void setContentLayout(View view) {
        contentView = view;
        query = new AQuery(view);
        // Optional: layouts without a refreshLayout id leave this field null and get no
        // pull-to-refresh.
        refreshLayout = view.findViewById(R.id.refreshLayout);
        if (refreshLayout != null) {
            refreshLayout.setOnRefreshListener(this);
        }
    }

    public View getContentView() {
        return contentView;
    }

    public View findView(int id) {
        return contentView == null ? null : contentView.findViewById(id);
    }

    public Context getHostContext() {
        return getActivity();
    }

    public Context getAppContext() {
        return getActivity().getApplicationContext();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }

    /**
     * Expects a toolbar id in the content view; a menuRes of 0 or less skips menu inflation, and a
     * missing title view is tolerated.
     */
    protected Toolbar initToolbar(String title, Toolbar.OnMenuItemClickListener listener, int menuRes) {
        Toolbar toolbar = (Toolbar) findView(R.id.toolbar);
        toolbar.setOnMenuItemClickListener(listener);
        if (menuRes > 0) {
            toolbar.inflateMenu(menuRes);
        }
        TextView titleView = (TextView) findView(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        }
        return toolbar;
    }

    @Override
    public void onRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        contentView = null;
    }
}

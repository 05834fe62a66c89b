/*
 * Base for a lottery pick list: initView sets the layout, keeps the ListView and turns the spinner
 * on, then calls the subclass's loadData, which is left to fetch the list and show it through
 * showNavigationList.
 */
package cn.pririrex.www.fragments;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import cn.pririrex.www.entities.NavigationInfo;

import com.app.qqzb.R;

import java.util.List;

/** A list of lottery games to pick from; loads its list once its view is made. */
public abstract class NavigationLotteryFragment extends BaseFragment {
    protected ListView listView;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        setContentLayout(R.layout.fragment_navigation_lottery);
        listView = (ListView) findView(R.id.listView);
        // The spinner is shown before loadData so that it is up while the list loads.
        showLoading(true);
        loadData();
    }

    public abstract void loadData();

    public void showLoading(boolean show) {
        findView(R.id.progressBar).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public abstract void showNavigationList(List<NavigationInfo> navigationList);
}

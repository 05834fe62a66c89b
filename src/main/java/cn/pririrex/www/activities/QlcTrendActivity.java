/*
 * Sets up the generic trend screen for the "qlc" game with three tabs, its display name and a help
 * string. Of the three fragments, only the trend tab at index 1 receives updated data from
 * onInfoUpdated, and only while it is attached.
 */
package cn.pririrex.www.activities;

import android.support.v4.app.Fragment;

import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.fragments.QlcTrendResultFragment;
import cn.pririrex.www.fragments.SsqTrendHistoryFragment;
import cn.pririrex.www.fragments.TrendBaseFragment;
import cn.pririrex.www.fragments.TrendQlcRedFragment;

import com.app.qqzb.R;

import java.util.ArrayList;

public class QlcTrendActivity extends TrendBaseActivity {

    private static final String[] tabTitles = new String[]{"开奖","走势", "历史"};

    @Override
    protected String getGameCode() {
        return "qlc";
    }

    @Override
    protected String getGameName() {
        return "七乐彩";
    }

    @Override
    protected ArrayList<Fragment> createFragments() {
        // The order must match tabTitles: result, trend and history.
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new QlcTrendResultFragment());
        fragmentList.add(new TrendQlcRedFragment());
        fragmentList.add(new SsqTrendHistoryFragment());
        return fragmentList;
    }

    @Override
    protected void onInfoUpdated(String issue, TrendSsqInfo infos) {
        // Index 1 is the TrendQlcRedFragment added in createFragments; reordering that list would
        // change which tab gets updated or break this cast.
        TrendBaseFragment fragment = (TrendBaseFragment) fragments.get(1);
        if (fragment != null && fragment.isAdded())
            fragment.updateInfo(infos);
    }

    @Override
    protected String[] getTabTitles() {
        return tabTitles;
    }

    @Override
    protected String getHelpText() {
        return getResources().getString(R.string.trendSsqHelp);
    }
}

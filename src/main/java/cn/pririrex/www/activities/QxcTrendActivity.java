/*
 * Sets up the trend screen for the "qxc" game with nine tabs: a result tab, seven per-digit trend
 * tabs and a history tab. Instead of relying on onInfoUpdated, which is empty here, it overrides
 * requestTrendData. The request is made on the io scheduler and the result is handled on the main
 * thread. The handler fills a Bundle kept in this activity's intent, passes the issue to the
 * result and history tabs, and pushes the data into each digit tab. The shared loading flag is
 * raised when the subscription starts and cleared on data or on error.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import api.ApiClient;
import cn.pririrex.www.entities.TrendQxcInfo;
import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.fragments.RecyclerViewBaseFragment;
import cn.pririrex.www.fragments.SsqTrendHistoryFragment;
import cn.pririrex.www.fragments.SsqTrendResultFragment;
import cn.pririrex.www.fragments.TrendBaseFragment;
import cn.pririrex.www.fragments.TrendQxcRedFragment;
import cn.pririrex.www.fragments.TrendQxcResultFragment;
import cn.pririrex.www.utils.ActivityUtils;

import com.app.qqzb.R;

import java.util.ArrayList;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QxcTrendActivity extends TrendBaseActivity {

    private static final String[] tabTitles = new String[]{"开奖", "一位", "二位", "三位", "四位", "五位", "六位", "七位","历史"};

    @Override
    protected String getGameCode() {
        return "qxc";
    }

    @Override
    protected String getGameName() {
        return "七星彩";
    }

    @Override
    protected ArrayList<Fragment> createFragments() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new TrendQxcResultFragment());
        // Creates seven fragments with positions 0 to 6, which sit at list indexes 1 to 7 under
        // the titles "一位" to "七位".
        for (int i = 0; i < 7; i++) {
            TrendBaseFragment<TrendQxcInfo> mTrendQxcRedFragment = new TrendQxcRedFragment();
            mTrendQxcRedFragment.setPosition(i);
            fragmentList.add(mTrendQxcRedFragment);
        }
        fragmentList.add(new SsqTrendHistoryFragment());
        return fragmentList;
    }

    @Override
    protected String[] getTabTitles() {
        return tabTitles;
    }

    @Override
    protected String getHelpText() {
        return getResources().getString(R.string.trendSsqHelp);
    }


    @Override
    protected void requestTrendData(final String issue) {
        // The Subscriber is raw, so onNext casts each item to TrendQxcInfo; any other type would
        // throw a ClassCastException there.
        ApiClient.getInstance().getLotteryService().requestTrend(getGameCode(), issue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber() {
                    @Override
                    public void onNext(Object obj) {
                        onTrendLoaded((TrendQxcInfo) obj);
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        loading = true;
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        // Clears loading on failure as well, so the flag does not stay raised
                        // after the error is shown.
                        loading = false;
                        ActivityUtils.showError(e);
                    }

                    public void onTrendLoaded(TrendQxcInfo infos) {
                        loading = false;
                        Bundle args = new Bundle();
                        args.putParcelable("infos", infos);
                        // The history rows count the digits from 0.
                        args.putInt("first", 0);
                        // The Bundle is stored as the "bundle" extra of this activity's intent and
                        // is stored again inside the loop with each tab's type.
                        getIntent().putExtra("bundle", args);

                        Fragment fragment = fragments.get(0);
                        if (fragment instanceof SsqTrendResultFragment) {
                            ((RecyclerViewBaseFragment) fragment).setIssue(issue);
                        }
                        // The last fragment is the history tab; like the result tab, it shows the issue once its view is made.
                        fragment = fragments.get(fragments.size() - 1);
                        if (fragment instanceof SsqTrendHistoryFragment)
                            ((RecyclerViewBaseFragment) fragment).setIssue(issue);
                        // The loop skips index 0 (result) and the last index (history), so it
                        // covers only the seven digit tabs. type is i - 1, so tab 1 gets type 0
                        // and tab 7 gets type 6, the same values given to setPosition.
                        for (int i = 1; i < fragments.size() - 1; i++) {
                            args.putInt("type", i - 1);
                            getIntent().putExtra("bundle", args);
                            fragment = fragments.get(i);
                            if (fragment instanceof TrendQxcRedFragment) {
                                ((TrendQxcRedFragment) fragment).updateInfo(infos);
                            }
                        }
                    }
                });
    }

    /**
     * Empty because requestTrendData above delivers the data to the tabs directly.
     */
    @Override
    protected void onInfoUpdated(String issue, TrendSsqInfo infos) {
    }
}

/*
 * Hosts three ViewPager pages: real-time matches, results and a database page, with the tag from
 * getFilterTag passed to the first two. Each list page gets its own LiveListDataPresenter, both
 * sharing one MainLiveTabsPresenter whose view is this fragment, and loaded data is forwarded to
 * both list pages through a LiveTabDispatcher. Once data arrives while resumed, or on each resume,
 * a timer reloads the first real-time page every 10 seconds until onPause stops it. Loading
 * indicators are shown and hidden on both list pages together.
 */
package cn.pririrex.www.functions.main_live;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.entities.LiveListResult;
import cn.pririrex.www.entities.home.HomeItemList;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.database.DatabaseFragment;
import cn.pririrex.www.functions.main_live.tabs.LiveTabDispatcher;
import cn.pririrex.www.views.indicators.RedFgWhiteBgIndicator;

import com.app.qqzb.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public abstract class MainLiveTabsBaseFragment extends BaseFragment implements MainLiveTabsContract.View {
    protected ViewPager viewPager;
    protected RedFgWhiteBgIndicator indicator;

    private LiveListDataPresenter realTimePresenter;
    private LiveListDataPresenter resultPresenter;
    private LiveTabDispatcher dispatcher;
    private ScheduledFuture<?> refreshTask;
    private ScheduledExecutorService executor;
    /**
     * Keeps startRefreshTimer from scheduling a second timer; cleared in onPause.
     */
    private boolean refreshing = false;

    @Override
    protected void initView(Bundle arguments) {
        super.initView(arguments);
        setContentLayout(R.layout.fragment_main_live_tabs);
        viewPager = (ViewPager) findView(R.id.viewPager);
        indicator = (RedFgWhiteBgIndicator) findView(R.id.indicator);

        // With three pages, a limit of 3 keeps every page alive when swiping.
        viewPager.setOffscreenPageLimit(3);
        MainLiveTabsPresenter tabsPresenter = new MainLiveTabsPresenter(this);
        List<String> tabTitles = new ArrayList<>();
        List<BaseFragment> fragments = new ArrayList<>();
        tabTitles.add(getString(R.string.realTime));
        tabTitles.add(getString(R.string.liveResults));
        tabTitles.add(getString(R.string.liveDataBase));


        // Both list pages share this bundle carrying the subclass's tag.
        Bundle bundle = new Bundle();
        bundle.putString("tag", getFilterTag());
        bundle.putBoolean("getdata", false);

        LiveRealTimeFragment realTimeFragment = new LiveRealTimeFragment();
        realTimeFragment.setArguments(bundle);

        MainLiveResultFragment resultFragment = new MainLiveResultFragment();
        realTimePresenter = new LiveListDataPresenter(realTimeFragment, tabsPresenter);
        resultPresenter = new LiveListDataPresenter(resultFragment, tabsPresenter);
        resultFragment.setArguments(bundle);

        dispatcher = new LiveTabDispatcher();
        // Both list fragments are registered as callbacks, so each dispatched page reaches both.
        dispatcher.addCallback(realTimeFragment);
        dispatcher.addCallback(resultFragment);

        fragments.add(realTimeFragment);
        fragments.add(resultFragment);
        fragments.add(new DatabaseFragment());
        TabsPagerAdapter tabsPagerAdapter = new TabsPagerAdapter(getChildFragmentManager(), tabTitles, fragments);
        viewPager.setAdapter(tabsPagerAdapter);

        indicator.setCustomView(false);
        indicator.setViewPager(viewPager);
    }


    @Override
    public void onTabDataLoaded(LiveListResult listResult, HomeItemList itemList) {
        // Starts the timer only when resumed; startRefreshTimer ignores the call if one already
        // runs.
        dispatcher.dispatch(listResult, itemList);
        if (isResumed()) {
            startRefreshTimer();
        }
    }

    /**
     * Schedules realTimePresenter.loadFirst every 10 seconds after a 10-second delay; the task
     * runs on the executor's thread, not the main thread.
     */
    private void startRefreshTimer() {
        if (!refreshing) {
            executor = Executors.newScheduledThreadPool(5);
            refreshTask = executor.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    realTimePresenter.loadFirst(getFilterTag());
                }
            }, 10, 10, TimeUnit.SECONDS);
            refreshing = true;
        }
    }

    public void refreshAll() {
        if (realTimePresenter != null&&isAdded()) {
            realTimePresenter.refreshTab(getFilterTag());
        }
    }

    protected abstract String getFilterTag();

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the task with interruption and shuts the executor down, so the next resume
        // builds a new one.
        refreshing = false;
        refreshTask.cancel(true);
        executor.shutdown();
        executor = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        startRefreshTimer();
    }

    @Override
    public void showLoading() {
        // Posted to the ViewPager so both pages change state on the main thread, whichever thread
        // called.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                resultPresenter.getView().showLoading();
                realTimePresenter.getView().showLoading();
            }
        });
    }

    @Override
    public void hideLoading() {
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                resultPresenter.getView().hideLoading();
                realTimePresenter.getView().hideLoading();
            }
        });
    }

    public void openCurrentPageFilter() {
        // Any page other than the results page, the database page included, opens the real-time
        // filter.
        switch (viewPager.getCurrentItem()) {
            case 0:
                realTimePresenter.openMatchFilter();
                break;
            case 1:
                resultPresenter.openMatchFilter();
                break;
            default:
                realTimePresenter.openMatchFilter();
                break;
        }
    }

    @Override
    public Context getViewContext() {
        return getHostContext();
    }

    /**
     * Titles and fragments are matched by index, so both lists need the same order and length.
     */
    class TabsPagerAdapter extends FragmentPagerAdapter {
        private List<String> titles;
        private List<BaseFragment> fragments;

        public TabsPagerAdapter(FragmentManager fm, List<String> titles, List<BaseFragment> fragments) {
            super(fm);
            this.titles = titles;
            this.fragments = fragments;
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Nullable
        @Override
        public CharSequence getPageTitle(int position) {
            return titles.get(position);
        }
    }
}

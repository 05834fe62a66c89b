/*
 * Runs a trend screen for one game. Subclasses give the game code and name, the pages, the tab
 * titles and the help text. onCreate builds the pager and tabs, then requests trend data for the
 * intent's issue. Each result is stored in the intent's extras, non-trend list pages get their
 * update posted to the pager, and onInfoUpdated hands the data to the subclass. A page swipe
 * checks the matching tab, and a tab pick posts a TrendIndexRunnable for the pager.
 */
package cn.pririrex.www.activities;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.RadioGroup;

import api.ApiClient;
import cn.pririrex.www.adapters.SubscriptTabsAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.fragments.RecyclerViewBaseFragment;
import cn.pririrex.www.fragments.TrendBaseFragment;
import cn.pririrex.www.utils.ActivityUtils;

import com.app.qqzb.R;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * A game's trend screen: tabs over a pager of trend pages. The trend data up to an issue (null
 * for the latest) is put into this activity's intent as extra "bundle" {"infos"}, where the pages read it.
 */
public abstract class TrendBaseActivity extends BaseActivity {
    /**
     * Filled once by createFragments in onCreate; the pager adapter and the refresh loop index
     * into this same list.
     */
    protected List<Fragment> fragments;
    /**
     * True from subscription until a result or an error arrives; onCompleted leaves it unchanged.
     */
    protected boolean loading;
    private ViewPager viewPager;
    private SubscriptTabsAdapter tabsAdapter;
    /**
     * Issue of the last data received; null stands for the latest.
     */
    private String issue;

    protected abstract String getGameCode();

    protected abstract String getGameName();

    protected abstract java.util.ArrayList<Fragment> createFragments();

    protected abstract String[] getTabTitles();

    protected abstract String getHelpText();

    protected abstract void onInfoUpdated(String issue, TrendSsqInfo infos);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trend_base);
        setupToolbar(getGameName() + "走势", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                new AlertDialog.Builder(TrendBaseActivity.this).setMessage(getHelpText())
                        .setPositiveButton(android.R.string.ok, null).show();
                return true;
            }
        }, R.menu.menu_trend, true, R.id.root);
        fragments = createFragments();
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // A limit of size minus one keeps every other page alive, so all pages stay created.
        viewPager.setOffscreenPageLimit(fragments.size() - 1);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        tabsAdapter = new SubscriptTabsAdapter((RadioGroup) findViewById(R.id.tabGroup), getTabTitles(), TrendRadioGroupListener.create(this));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                tabsAdapter.check(position);
            }
        });
        // The first tab is checked at start.
        tabsAdapter.check(0);
        issue = getIntent().getStringExtra("issue");
        // The intent's issue may be null, which asks for the latest data.
        requestTrendData(issue);
    }

    protected void requestTrendData(final String issue) {
        ApiClient.getInstance().getLotteryService().requestTrend(getGameCode(), issue)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TrendSsqInfo>() {
                    @Override
                    public void onStart() {
                        loading = true;
                    }

                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        loading = false;
                        ActivityUtils.showError(e);
                    }

                    @Override
                    public void onNext(TrendSsqInfo infos) {
                        loading = false;
                        // The issue is stored only on success, so updateFragment hands pages the
                        // issue whose data now sits in the bundle.
                        TrendBaseActivity.this.issue = issue;
                        Bundle args = new Bundle();
                        args.putParcelable("infos", infos);
                        // Replacing the extra on each result means later readers see only the
                        // newest data.
                        getIntent().putExtra("bundle", args);
                        // The result and history pages read the bundle again; the trend pages get
                        // the data from onInfoUpdated.
                        for (Fragment fragment : fragments) {
                            if (fragment instanceof RecyclerViewBaseFragment && !(fragment instanceof TrendBaseFragment)) {
                                // Posted to the pager, so the page update runs after this callback
                                // returns, on the main thread.
                                viewPager.post(TrendFragmentRunnable.create(TrendBaseActivity.this, (RecyclerViewBaseFragment) fragment));
                            }
                        }
                        onInfoUpdated(issue, infos);
                    }
                });
    }

    /**
     * Sets a page's issue to the one belonging to the data received last.
     */
    final void updateFragment(RecyclerViewBaseFragment fragment) {
        fragment.setIssue(issue);
    }

    final void selectTab(int index) {
        viewPager.setCurrentItem(index);
    }

    final void onTabSelected(RadioGroup group, int checkedId, int index) {
        // The page change is posted rather than applied inside the radio group callback.
        viewPager.post(TrendIndexRunnable.create(this, index));
    }
}

/*
 * Shows a two-tab record screen whose pages are list fragments created with type 0 and type 1.
 * onCreate reads an optional payType extra to choose the starting tab, wires a pager to a
 * FragmentPagerAdapter, and then binds the sliding tab strip to that pager. currentPage starts
 * from the extra and afterwards follows whichever page the user selects.
 */
package cn.pririrex.www.functions.recharge;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.views.SlidingTabLayout;

import com.app.qqzb.R;

public class RechargeHistoryListActivity extends BaseActivity {

    /**
     * Index of the visible tab: 0 unless the launching intent asks for payType 1, then kept in
     * step by the page listener.
     */
    private int currentPage = 0;

    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge_history_list);
        // A launch without extras keeps the first tab. Only payType 1 picks the second tab, so 0,
        // 2 or any other value opens tab 0.
        if (getIntent() != null && getIntent().getExtras()!=null) {
            int payType = getIntent().getExtras().getInt("payType", 0);
            currentPage = payType == 1 ? 1 : 0;
        }

        tabLayout = findViewById(R.id.indicator);
        tabLayout.setCustomTabView(R.layout.tab_indicator, android.R.id.text1);
        tabLayout.setDistributeEvenly(true);
        tabLayout.setSelectedIndicatorColors(getResources().getColor(R.color.TabTextSelect));

        viewPager = findViewById(R.id.ViewPager);

        setupToolbar("明细", null, 0, true, R.id.root);
        // A limit of 2 covers both pages, so neither fragment is torn down when the user swipes to
        // the other one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new RechargePagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(currentPage);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Attached last, once the pager has its adapter and start page; the tab labels come from
        // getPageTitle.
        tabLayout.setViewPager(viewPager);
    }

    /**
     * Maps positions 0 and 1 to fragments of type 0 and 1 and to their fixed titles; any other
     * position yields null, which getCount of 2 keeps the pager from asking for.
     */
    public class RechargePagerAdapter extends FragmentPagerAdapter {

        public RechargePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;
            switch (position) {
                case 0: {
                    fragment = RechargeHistoryListFragment.newInstance(0);
                    break;
                }
                case 1: {
                    fragment = RechargeHistoryListFragment.newInstance(1);
                    break;
                }
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 2;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            String title = null;
            switch (position) {
                case 0:
                    title = "钻石明细";
                    break;
                case 1:
                    title = "金豆明细";
                    break;
            }
            return title;
        }
    }

}

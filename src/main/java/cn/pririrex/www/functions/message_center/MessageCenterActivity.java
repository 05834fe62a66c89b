/*
 * Hosts a two-page message center, with a fixed tab indicator over a ViewPager whose pages are a
 * reply list and a comment list. onCreate binds the pager before building the tabs, because
 * initTabs relies on viewPager being set. The tab adapter reads tabTitles and inflater, and
 * initTabs fills both before it attaches the adapter. The activity closes itself whenever it
 * resumes without a logged-in user, and tells MessageCenterManager when it is destroyed.
 */
package cn.pririrex.www.functions.message_center;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.activities.BaseActivity;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.qqzb.R;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.slidebar.ColorBar;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MessageCenterActivity extends BaseActivity {
    private ViewPager viewPager;
    /**
     * Tab labels, whose order fixes the page order: index 0 must stay the reply tab and index 1
     * the comment tab to match getFragmentForPage, and getCount takes its value from this list's
     * size.
     */
    private List<String> tabTitles;
    private LayoutInflater inflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_center);
        //view init
        bindViews();
        //Data init
        initTabs();
    }

    private void bindViews() {
        viewPager = (ViewPager) findViewById(R.id.message_center_viewPager);
    }

    private void initTabs() {
        Resources resources = getResources();
        tabTitles = new ArrayList<>(Arrays.asList(getString(R.string.ReplyMe), getString(R.string.MyComment)));
        FixedIndicatorView indicator = (FixedIndicatorView) findViewById(R.id.fragment_tabmain_indicator);

        indicator.setScrollBar(new ColorBar(getApplicationContext(), resources.getColor(R.color.NewRedTheme
        ), 2));//设置滚动条

        int unSelectColor = resources.getColor(R.color.MsgCenterTabUnselect);
        int selectColor = resources.getColor(R.color.NewRedTheme);
        // Selected and unselected text sizes are both 16, so switching tabs only fades the text
        // color between MsgCenterTabUnselect and NewRedTheme.
        indicator.setOnTransitionListener(new OnTransitionTextListener(16, 16, selectColor, unSelectColor));//设置颜色渐变
        // A limit of 2 covers both pages, so neither fragment is torn down while the other is
        // shown.
        viewPager.setOffscreenPageLimit(2);
        IndicatorViewPager indicatorViewPager = new IndicatorViewPager(indicator,
                viewPager);
        // Must be set before the adapter is attached, since getViewForTab inflates through it.
        inflater =LayoutInflater.from(getApplicationContext());

        indicatorViewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager()));

        setupToolbar(getString(R.string.MsgCenter), null, 0, true, R.id.root);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Also reached after the finish() in onResume for a logged-out user.
        MessageCenterManager.getInstance().onMessageCenterClosed();
    }

    private class TabPagerAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public TabPagerAdapter(FragmentManager fm) {
            super(fm);
        }


        @Override
        public int getCount() {
            return tabTitles.size();
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given. The tab_top root is cast straight to
            // TextView, so that layout's root must be a TextView.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_top, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabTitles.get(position));

            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            MessageBaseFragment fragment = null;
            switch (position) {
                case 0:
                    fragment = new MessageReplyFragment();
                    break;
                case 1:
                    fragment = new MessageCommentFagment();
                    break;
            }
            return fragment;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //未登录时关闭页面
        if (!UserManager.getInstance().isLogin()) {
            finish();
        }
    }
}

/*
 * Home tab: a two-page pager holds the headline and video feeds, kept in step with the news and
 * video radio buttons in both directions. Both page fragments are made once with this fragment and
 * returned by the adapter, so refresh can send a LiveRefreshEvent straight to the page on show.
 * Leaving the video page for news pauses the video.
 */
package cn.pririrex.www.functions.home;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import cn.pririrex.www.common.LiveRefreshEvent;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.home.topnews.MainTopNewsFragment;
import cn.pririrex.www.functions.home.video.VideoListFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.qqzb.R;

// Home tab: the headlines feed and the video feed in a pager, switched by the toolbar's two buttons.
public class MainFragment extends BaseFragment {
    /**
     * Made with the fragment, before any view exists, so the same instances serve both the pager
     * and refresh.
     */
    private final MainTopNewsFragment topNewsFragment = new MainTopNewsFragment();
    private final VideoListFragment videoFragment = new VideoListFragment();
    private ToolbarLeftAvatarView toolbarAvatar;
    private ViewPager pager;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_home_main);
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);
        pager = (ViewPager) findView(R.id.homePager);
        final RadioGroup tabs = (RadioGroup) findView(R.id.radioGroup);
        // The child manager makes the pages children of this fragment.
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return position == 0 ? topNewsFragment : videoFragment;
            }

            @Override
            public int getCount() {
                return 2;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking the button that is already checked does nothing, and setCurrentItem to
                // the page already shown does nothing, so the two listeners do not call each other
                // in a loop.
                tabs.check(position == 0 ? R.id.news : R.id.video);
                if (position == 0) videoFragment.pauseVideo();
            }
        });
        tabs.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id but news selects the video page.
                pager.setCurrentItem(checkedId == R.id.news ? 0 : 1);
            }
        });
    }

    /**
     * Call after initView, which sets toolbarAvatar.
     */
    public void setLeftIconListener(ToolbarLeftClickListener listener) {
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }

    // The home tab tapped again: the feed on show goes to its top and reloads.
    public void refresh() {
        // Page 0 is the headlines; any other page is the video feed.
        if (pager.getCurrentItem() == 0) {
            topNewsFragment.onEventMainThread(new LiveRefreshEvent());
        } else {
            videoFragment.onEventMainThread(new LiveRefreshEvent());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toolbarAvatar != null) {
            toolbarAvatar.bindMessageMap(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);
        }
    }
}

/*
 * Results lobby: a pager of three tab fragments, made once, stays in step with a radio group of
 * the matching three ids. loadResults fetches every game's latest draw in one request and gives
 * the same JSON to each tab whose view exists, through bindResults. It runs when the view is made
 * and again each time onHiddenChanged reports the fragment shown.
 */
package cn.pririrex.www.functions.home.lotteryresult;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.RadioGroup;

import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.manager.MessageCenterManager;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.qqzb.R;

import org.json.JSONObject;

/**
 * 开奖大厅: the latest draw of every game, fetched in one request and handed to the nationwide,
 * local and high-frequency tabs. It reloads each time it is shown again.
 */
public class ResultNewLobbyFragement extends BaseFragment {
    private static final int[] TAB_IDS = {R.id.nationwide, R.id.local, R.id.highFrequency};
    /**
     * Index i here is the page for TAB_IDS[i]: nationwide, then local, then high frequency.
     */
    private final LotteryResultBaseFragment[] tabs = {new NationwideLotteryResultFragment(),
            new LocalLotteryResultFragment(), new HighFrequencyLotteryFragment()};
    private ToolbarLeftAvatarView toolbarAvatar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_result_new_lobby);
        initToolbar(getString(R.string.ResultLobby), null, 0);
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);
        final ViewPager pager = (ViewPager) findView(R.id.viewPager);
        final RadioGroup radioGroup = (RadioGroup) findView(R.id.radioGroup);
        // A limit of 2 keeps all three pages alive, so a result fills each tab, not just the one
        // on show and its neighbour.
        pager.setOffscreenPageLimit(tabs.length - 1);
        pager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                radioGroup.check(TAB_IDS[position]);
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    // Maps the checked id back to its page index; an id not in TAB_IDS leaves the
                    // page as it is.
                    if (TAB_IDS[i] == checkedId) pager.setCurrentItem(i);
                }
            }
        });
        // The tab pages may not have views yet when this answer arrives; those tabs skip it until
        // the next load.
        loadResults();
    }

    public void loadResults() {
        query.ajax(ApiUrls.MAIN_SERVER + "lottery/results", JSONObject.class, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                // A failed request leaves the rows as they were.
                if (json == null || getContentView() == null) {
                    // Also returns for an answer that comes back after this fragment's view is
                    // gone.
                    return;
                }
                for (LotteryResultBaseFragment tab : tabs) {
                    if (tab.getContentView() != null) {
                        // Each tab binds in its own try, so a RuntimeException in one tab is
                        // printed and the others still get the results.
                        try {
                            tab.bindResults(json);
                        } catch (RuntimeException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reloads only when the fragment is shown again and after initView, so no request goes out
        // before the view is made.
        if (!hidden && getContentView() != null) {
            loadResults();
        }
    }

    public void setLeftIconListener(ToolbarLeftClickListener listener) {
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toolbarAvatar != null) {
            toolbarAvatar.bindMessageMap(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);
        }
    }
}

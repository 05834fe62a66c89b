/*
 * Hosts two child pages, a live lobby and a database page, in one container and switches between
 * them with a two-button radio group at the top. initView creates or recovers both children, fills
 * pages in a fixed order (lobby, then database) and registers for EventBus events, which onDestroy
 * unregisters. The refresh button refreshes whichever child is visible, and an avatar click event
 * stops the toolbar avatar animation.
 */
package cn.pririrex.www.functions.liveroom;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.pririrex.www.common.AvatarClickEvent;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.database.DatabaseFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.functions.main_live.LiveLobbyFragment;
import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.qqzb.R;

import java.util.ArrayList;
import java.util.List;

public class MainLiveRoomFragment extends BaseFragment implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {

    public static final String TAG = "MainLiveRoomFragment";
    private ToolbarLeftAvatarView avatarView;
    /**
     * Index 0 is the lobby and index 1 the database page; onClick and onCheckedChanged rely on
     * this order.
     */
    private List<Fragment> pages;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setContentLayout(R.layout.fragment_main_liveroom);

        avatarView = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        avatarView.setMessageCenterManager(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);

        pages = new ArrayList<>();
        LiveLobbyFragment lobbyFragment = (LiveLobbyFragment) getChildFragmentManager().findFragmentByTag("one");
        DatabaseFragment databaseFragment = (DatabaseFragment) getChildFragmentManager().findFragmentByTag("two");
        // Both children are added once into the same container and toggled with show/hide, so each
        // keeps its state when switching. commitAllowingStateLoss lets the commit go through even
        // after state has been saved. A recreated fragment gets back the two it saved instead.
        if (lobbyFragment == null) {
            // Both pages are created whenever the lobby is missing, so the database page found by
            // the lookup above is replaced as well.
            lobbyFragment = new LiveLobbyFragment();
            databaseFragment = new DatabaseFragment();
            getChildFragmentManager().beginTransaction()
                    .add(R.id.content, lobbyFragment, "one")
                    .add(R.id.content, databaseFragment, "two")
                    .show(lobbyFragment)
                    .hide(databaseFragment)
                    .commitAllowingStateLoss();
        }
        pages.add(lobbyFragment);
        pages.add(databaseFragment);

        RadioGroup radioGroup = (RadioGroup) findView(R.id.topBarRadioGroup);
        RadioButton radioButton0 = (RadioButton) findView(R.id.radioGroupOne);
        RadioButton radioButton1 = (RadioButton) findView(R.id.radioGroupTwo);
        radioButton0.setText("直播");
        radioButton1.setText("赛事");
        radioButton0.setChecked(true);
        // Matches the initial transaction, which shows lobbyFragment.
        radioButton1.setChecked(false);

        findView(R.id.refresh).setOnClickListener(this);
        radioGroup.setOnCheckedChangeListener(this);

        de.greenrobot.event.EventBus.getDefault().register(this);
    }


    public void setToolbarLeftClickListener(ToolbarLeftClickListener toolbarLeftClickListener) {
        avatarView.setToolbarLeftIconClickListener(toolbarLeftClickListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
        // The avatar view is rebound and then released after unregistering, so
        // setToolbarLeftClickListener must not be called after this point.
        avatarView.bindMessageMap(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);
        avatarView = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refresh:
                // Visibility is read from the child manager's list at positions 0 and 1. The page
                // at the same index in pages is refreshed only if it is attached, and if neither
                // child is visible nothing happens.
                if (getChildFragmentManager().getFragments().get(0).isVisible()) {
                    if (pages.get(0).isAdded()) {
                        ((LiveLobbyFragment) pages.get(0)).refreshAll();
                    }
                } else if (getChildFragmentManager().getFragments().get(1).isVisible()) {
                    if (pages.get(1).isAdded()) {
                        ((DatabaseFragment) pages.get(1)).onRefresh();
                    }
                }
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each button shows its own page and hides the other, with the same state-loss allowance
        // as the initial transaction.
        switch (checkedId) {
            case R.id.radioGroupOne:
                getChildFragmentManager().beginTransaction()
                        .show(pages.get(0))
                        .hide(pages.get(1))
                        .commitAllowingStateLoss();
                break;
            case R.id.radioGroupTwo:
                getChildFragmentManager().beginTransaction()
                        .hide(pages.get(0))
                        .show(pages.get(1))
                        .commitAllowingStateLoss();
                break;
        }
    }

    /**
     * EventBus calls this method on the main thread because of its onEventMainThread name, so the
     * view can be touched directly.
     */
    public void onEventMainThread(AvatarClickEvent avatarClickEvent) {
        avatarView.stopAvatarAnimation(getContext());
    }
}

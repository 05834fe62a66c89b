/*
 * Lottery tab: four game entries open NumberLotteryListActivity with the game id, the display name
 * and an article category. Three more entries open the trend collection, the number check-up and
 * the results lobby. The entry ids, game ids and names are parallel arrays read at the same index,
 * and one onClick serves all seven entries.
 */
package cn.pririrex.www.functions.home.lottery;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cai88.entrance.TrendCollectionActivity;

import cn.pririrex.www.activities.NumberLotterySelectActivity;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.home.lotteryresult.ResultLobbyActivity;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.qqzb.R;

/**
 * 彩票 tab: one entry per number lottery, each opening its recommended articles (the 3D one also
 * its poetry riddles), and the trend charts, number check-up and draw results.
 */
public class MainLotteryFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Same order as GAMES and NAMES; an entry added here needs its game and name at the same
     * index.
     */
    private static final int[] ENTRY_IDS = {R.id.entrySsq, R.id.entryDlt, R.id.entryFc3d, R.id.entryPoetry};
    /**
     * fc3d appears twice because the riddle entry lists the 3D game with the "poetry" category.
     */
    private static final String[] GAMES = {"ssq", "dlt", "fc3d", "fc3d"};
    private static final String[] NAMES = {"双色球", "大乐透", "福彩3D", "3D字谜"};
    private ToolbarLeftAvatarView toolbarAvatar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_main_lottery);
        initToolbar(getString(R.string.lotteryTab), null, 0);
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);
        for (int id : ENTRY_IDS) {
            findView(id).setOnClickListener(this);
        }
        findView(R.id.entryTrend).setOnClickListener(this);
        findView(R.id.entryCheckUp).setOnClickListener(this);
        findView(R.id.entryResult).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // E.g. a click on entryDlt stops at i = 1 and sends id "dlt", name "大乐透" and an empty
        // category.
        for (int i = 0; i < ENTRY_IDS.length; i++) {
            if (v.getId() == ENTRY_IDS[i]) {
                startActivity(new Intent(getActivity(), NumberLotteryListActivity.class)
                        .putExtra("id", GAMES[i])
                        .putExtra("category", v.getId() == R.id.entryPoetry ? "poetry" : "")
                        .putExtra("name", NAMES[i]));
                // Returning here keeps a game entry from reaching the switch below.
                return;
            }
        }
        // Ids found in neither the arrays nor the switch do nothing.
        switch (v.getId()) {
            case R.id.entryTrend:
                startActivity(new Intent(getActivity(), TrendCollectionActivity.class));
                break;
            case R.id.entryCheckUp:
                startActivity(new Intent(getActivity(), NumberLotterySelectActivity.class));
                break;
            case R.id.entryResult:
                startActivity(new Intent(getActivity(), ResultLobbyActivity.class));
                break;
        }
    }

    /**
     * toolbarAvatar is set only in initView, so call this after the view is made.
     */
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

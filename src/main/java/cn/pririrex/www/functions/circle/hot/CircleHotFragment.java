/*
 * Circle tab built on the circle home. initView adds the "圈子" toolbar, whose send menu opens
 * posting, and binds the avatar to the message-center slot TOOLBAR_AVATAR_TWO. It also wires three
 * entries that start the ssq collection and the two match summary screens. The avatar is the
 * target of setLeftIconListener and is rebound in onDestroy.
 */
package cn.pririrex.www.functions.circle.hot;

import android.content.Intent;
import android.os.Bundle;

import cn.pririrex.www.activities.CircleLotteryCollectionsActivity;
import cn.pririrex.www.activities.CircleMatchSummaryActivity;
import cn.pririrex.www.fragments.CircleMainFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.qqzb.R;

/**
 * The circle tab of the main screen: the circle home under the tab toolbar, posting from its menu,
 * with entries to the ssq plans and the match opinions (胜平负, 让球).
 */
public class CircleHotFragment extends CircleMainFragment {
    private ToolbarLeftAvatarView toolbarAvatar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        // Returning true marks the menu click as handled.
        initToolbar("圈子", item -> {
            openSend();
            return true;
        }, R.menu.menu_send_action);
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);
        findView(R.id.ssqCollection).setOnClickListener(v -> startActivity(new Intent(getActivity(), CircleLotteryCollectionsActivity.class)
                .putExtra(CircleLotteryCollectionsActivity.LOTTERY_TYPE_KEY, "ssq")));
        // The type extra tells the summary screen which opinion list to show: 0 here, 1 for the rq
        // entry below.
        findView(R.id.spfSummary).setOnClickListener(v -> startActivity(new Intent(getActivity(), CircleMatchSummaryActivity.class).putExtra("type", 0)));
        findView(R.id.rqSummary).setOnClickListener(v -> startActivity(new Intent(getActivity(), CircleMatchSummaryActivity.class).putExtra("type", 1)));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_hot;
    }

    /**
     * toolbarAvatar is only set in initView, so call this once the view is made.
     */
    public void setLeftIconListener(ToolbarLeftClickListener listener) {
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skipped when the fragment is destroyed before initView has set the avatar.
        if (toolbarAvatar != null) {
            toolbarAvatar.bindMessageMap(MessageCenterManager.Slot.TOOLBAR_AVATAR_TWO);
        }
    }
}

package cn.pririrex.www.functions.circle.hot;

import android.os.Bundle;

import cn.pririrex.www.fragments.CircleMainFragment;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.manager.MessageCenterManager;

import com.app.qqzb.R;

/** The circle tab of the main screen: the circle home under the tab toolbar, posting from its menu. */
public class CircleHotFragment extends CircleMainFragment {
    private ToolbarLeftAvatarView toolbarAvatar;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        initToolbar("圈子", item -> {
            openSend();
            return true;
        }, R.menu.menu_send_action);
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_circle_hot;
    }

    public void setLeftIconListener(ToolbarLeftClickListener listener) {
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (toolbarAvatar != null) {
            toolbarAvatar.bindMessageMap(MessageCenterManager.Map.TOOLBAR_AVATAR_TWO);
        }
    }
}

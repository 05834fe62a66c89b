/*
 * Hosts the circle post list as a child fragment, plus an action-bar view the host can fetch and
 * show. The send button starts the posting screen for a result, and an OK result refreshes the
 * child list.
 */
package cn.pririrex.www.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import cn.pririrex.www.activities.SendCircleChatActivity;

import com.app.qqzb.R;

/**
 * Circle home: the posts, and an action-bar view whose send button opens the posting screen; a
 * sent post reloads the posts.
 */
public class CircleMainFragment extends BaseFragment {
    private static final int REQUEST_SEND = 1;
    private View actionBarView;
    private CircleChatItemFragment chatFragment;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(getLayoutId());
        // Inflated with no parent, so it stays detached until the host places it.
        actionBarView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_circle_action_bar, null);
        actionBarView.findViewById(R.id.send).setOnClickListener(v -> openSend());
        chatFragment = CircleChatItemFragment.newInstance(null);
        // Replaces into R.id.container, so that id must exist in the layout from getLayoutId.
        getChildFragmentManager().beginTransaction().replace(R.id.container, chatFragment).commit();
    }

    protected int getLayoutId() {
        return R.layout.fragment_circle_main;
    }

    public View getActionBarView() {
        return actionBarView;
    }

    protected void openSend() {
        startActivityForResult(new Intent(getActivity(), SendCircleChatActivity.class), REQUEST_SEND);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or any other result leaves the list unchanged.
        if (requestCode == REQUEST_SEND && resultCode == Activity.RESULT_OK) {
            chatFragment.refresh();
        }
    }
}

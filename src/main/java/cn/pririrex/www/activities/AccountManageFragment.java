package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.user.UserManager;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;

// The account screen's page: the signed-in user's avatar and nickname, and the sign-out.
public class AccountManageFragment extends BaseFragment {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_account_manage);
        AccountInfo user = UserManager.getInstance().getUser();
        query.id(R.id.accountName).text(user.getNickname());
        Glide.with(this).load(user.getAvatar()).dontAnimate().placeholder(R.drawable.coin_avatar).into(query.id(R.id.accountAvatar).getImageView());
        // An empty account has no token: the user is signed out, keeping the visitor's vid and push switch.
        query.id(R.id.logoutBtn).clicked(v -> {
            UserManager.getInstance().setUser(new AccountInfo());
            getActivity().finish();
        });
    }
}

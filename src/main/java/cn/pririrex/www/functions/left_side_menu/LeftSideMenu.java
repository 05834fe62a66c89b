/*
 * Builds the drawer menu on an AQuery rooted at the drawer. The constructor wires the entries,
 * refreshes the message red point each time the drawer opens, binds the advert list, subscribes to
 * login changes and requests the adverts. onUserInfoChanged repaints the header, both at
 * construction and when UserManager reports a change. release removes the subscription made in the
 * constructor.
 */
package cn.pririrex.www.functions.left_side_menu;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

import api.ApiClient;
import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.activities.AboutActivity;
import cn.pririrex.www.activities.AccountManageActivity;
import cn.pririrex.www.activities.DiscoveryActivity;
import cn.pririrex.www.activities.ExpertArticleActivity;
import cn.pririrex.www.activities.MyAttentionActivity;
import cn.pririrex.www.activities.MyFansActivity;
import cn.pririrex.www.activities.MySubscriptActivity;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.entities.DividerItem;
import cn.pririrex.www.functions.message_center.MessageCenterActivity;
import cn.pririrex.www.functions.recharge.RechargeHistoryListActivity;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.ResponseCallback;
import retrofit2.Response;

// The drawer's menu: the signed-in user (else the login entry), the message center with its red
// point, the user's subscriptions, follows and fans, recharge history, discovery, expert articles,
// settings, about, and the server's adverts.
public class LeftSideMenu implements UserManager.LoginListener {
    private final AQuery aq;
    /**
     * Starts empty; loadAdverts fills it when the request returns.
     */
    private final AdvertAdapter advertAdapter = new AdvertAdapter(new ArrayList());

    public LeftSideMenu(DrawerLayout drawer) {
        aq = new AQuery(drawer);
        // The last argument of open marks entries that need a signed-in user; discovery, expert
        // articles, settings and about open for everyone.
        aq.id(R.id.menuUserPnl).clicked(v -> open(v.getContext(), AccountManageActivity.class, true));
        aq.id(R.id.menuMessage).clicked(v -> open(v.getContext(), MessageCenterActivity.class, true));
        aq.id(R.id.menuSubscript).clicked(v -> open(v.getContext(), MySubscriptActivity.class, true));
        aq.id(R.id.menuAttention).clicked(v -> open(v.getContext(), MyAttentionActivity.class, true));
        aq.id(R.id.menuFans).clicked(v -> open(v.getContext(), MyFansActivity.class, true));
        aq.id(R.id.menuRecharge).clicked(v -> open(v.getContext(), RechargeHistoryListActivity.class, true));
        aq.id(R.id.menuDiscovery).clicked(v -> open(v.getContext(), DiscoveryActivity.class, false));
        aq.id(R.id.menuExpert).clicked(v -> open(v.getContext(), ExpertArticleActivity.class, false));
        aq.id(R.id.menuSetting).clicked(v -> {
            // Hidden as soon as settings opens; only showSettingRedPoint shows it again.
            aq.id(R.id.menuSettingRedPoint).gone();
            open(v.getContext(), SettingActivity.class, false);
        });
        aq.id(R.id.menuAbout).clicked(v -> open(v.getContext(), AboutActivity.class, false));
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(View drawerView) {
                // Read again on each opening, so unread messages that arrived while the drawer was
                // closed show up.
                aq.id(R.id.menuMessageRedPoint).visibility(MessageCenterManager.getInstance().hasUnread() ? View.VISIBLE : View.GONE);
            }
        });
        RecyclerView adverts = (RecyclerView) aq.id(R.id.menuAdverts).getView();
        adverts.setLayoutManager(new LinearLayoutManager(drawer.getContext()));
        advertAdapter.bindToRecyclerView(adverts);
        UserManager.getInstance().addLoginListener(this);
        // Paints the header for whoever is signed in now, rather than waiting for a change.
        onUserInfoChanged(UserManager.getInstance().getUser());
        loadAdverts();
    }

    // Entries of the user's own go to the login screen while nobody is signed in.
    private static void open(Context context, Class<?> screen, boolean needsLogin) {
        if (needsLogin && !UserManager.getInstance().isLogin()) {
            ActivityUtils.startLogin(context);
        } else {
            context.startActivity(new Intent(context, screen));
        }
    }

    private void loadAdverts() {
        ApiClient.getInstance().getAdService().getAdvertList("left-menu").enqueue(new ResponseCallback<List<AdvertInfo.Content>>() {
            @Override
            protected void onSuccess(Response<List<AdvertInfo.Content>> response) {
                List items = new ArrayList();
                // A non-empty list is shown below one divider item, so three adverts give four
                // rows with the divider first. An empty list clears the rows and adds no divider.
                if (!response.body().isEmpty()) {
                    items.add(new DividerItem(AdvertAdapter.ITEM_TYPE_DIVIDER));
                    items.addAll(response.body());
                }
                advertAdapter.replaceData(items);
            }
        });
    }

    @Override
    public void onUserInfoChanged(AccountInfo user) {
        // The branch follows isLogin, not whether user is null. When signed out, the name shows a
        // sign-in prompt and the avatar the default coin picture.
        if (UserManager.getInstance().isLogin()) {
            aq.id(R.id.menuName).text(user.getNickname());
            // The same default picture is the placeholder while the avatar loads, and dontAnimate
            // skips the fade into the loaded image.
            Glide.with(aq.getContext()).load(user.getAvatar()).dontAnimate().placeholder(R.drawable.coin_avatar).into(aq.id(R.id.menuAvatar).getImageView());
        } else {
            aq.id(R.id.menuName).text("点击登录");
            aq.id(R.id.menuAvatar).image(R.drawable.coin_avatar);
        }
    }

    public void showSettingRedPoint() {
        aq.id(R.id.menuSettingRedPoint).visible();
    }

    public void release() {
        // Undoes the addLoginListener from the constructor.
        UserManager.getInstance().removeListener(this);
    }
}

/*
 * Hosts the live lobby, where three child fragments (hot, football and basketball) share one
 * container. A radio group switches between them, creating each child the first time it is
 * selected and afterwards only showing it and hiding the others. The hot child is added when the
 * view is built. The toolbar filter item is visible only while football is selected, and its
 * clicks go to the football child. The fragment listens on EventBus from onCreate to onDestroy,
 * posts a TabChangeEvent on each selection change and, unless CheckManager reports a check state,
 * loads a floating advert image that animates after thirty seconds.
 */
package cn.pririrex.www.functions.main_live;

import api.ApiClient;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RadioGroup;

import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.common.AvatarClickEvent;
import cn.pririrex.www.common.TabChangeEvent;
import cn.pririrex.www.common.ActivityOpenEvent;
import cn.pririrex.www.common.LiveRefreshEvent;
import cn.pririrex.www.entities.AdvertInfo;
import cn.pririrex.www.fragments.BaseFragment;
import cn.pririrex.www.functions.MainActivity;
import cn.pririrex.www.functions.check.CheckManager;
import cn.pririrex.www.functions.image_browser.PhotoView;
import cn.pririrex.www.functions.left_side_menu.ToolbarLeftAvatarView;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.AdvertClickHandler;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.ResponseCallback;
import cn.pririrex.www.utils.StringUtils;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 直播大厅
 */
public class LiveLobbyFragment extends BaseFragment {

    public static final String TAG = "LiveLobbyFragment";

    /**
     * Loaded only when an advert with an image arrives, and started by the delayed runnable in
     * loadFloatAdvert.
     */
    private Animation enterAnimation;
    /**
     * Assigned in initView and set to null in onDestroy, so the methods that call into it need the
     * view to exist.
     */
    private ToolbarLeftAvatarView toolbarAvatar;
    /**
     * Each child stays null until its tab is first chosen (hot is created in initView); the
     * transaction and refresh code checks for null before touching a child.
     */
    private MainLiveFootballFragment footballFragment;
    private MainLiveBasketBallFragment basketballFragment;
    private MainLiveHotFragment hotFragment;
    /**
     * First item of R.menu.menu_filter; its visibility follows the football selection.
     */
    private MenuItem filterItem;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with the EventBus.getDefault().unregister(this) call in onDestroy. Both calls must stay matched across the
        // lifecycle.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        setContentLayout(R.layout.fragment_live_lobby);
        // initToolbar returns the Toolbar, whose first menu item is kept as filterItem. The filter
        // action calls footballFragment directly, so the football child must already have been
        // created.
        filterItem = initToolbar("", new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.action_right1://过滤
                        footballFragment.openFilter();
                        return true;
                }
                return false;
            }
        }, R.menu.menu_filter).getMenu().getItem(0);

        hotFragment = new MainLiveHotFragment();
        // commitAllowingStateLoss queues the add instead of running it at once, and it does not
        // throw if the state has already been saved.
        getChildFragmentManager().beginTransaction().add(R.id.containerLayout, hotFragment).commitAllowingStateLoss();
        toolbarAvatar = (ToolbarLeftAvatarView) findView(R.id.toolbarAvatar);
        // Binds the avatar to the TOOLBAR_AVATAR_THREE slot, the same slot passed to
        // bindMessageMap in onDestroy.
        toolbarAvatar.setMessageCenterManager(MessageCenterManager.Slot.TOOLBAR_AVATAR_THREE);
        ((RadioGroup) findView(R.id.radioGroup)).setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int selectedId) {
                // Stays 0 for hot and becomes 1 for football or 2 for basketball; it is the value
                // carried by the TabChangeEvent below.
                int type = 0;
                // A new transaction is made for each selection change and committed once in
                // whichever branch runs. The commitNow variants apply it at once, so the visible
                // child has already switched when the event is posted. The exception is the first
                // creation of hot here, which uses the queued commitAllowingStateLoss.
                FragmentTransaction fragmentTransaction = getChildFragmentManager().beginTransaction();
                filterItem.setVisible(selectedId == R.id.football);

                switch (selectedId) {
                    case R.id.hot:
                        MobclickAgent.onEvent(getContext(), "v6_live_list_hot");
                        if (hotFragment == null) {
                            hotFragment = new MainLiveHotFragment();
                            fragmentTransaction.add(R.id.containerLayout, hotFragment).commitAllowingStateLoss();
                        } else {
                            // On later hot selections, hot is shown and whichever siblings exist
                            // are hidden.
                            fragmentTransaction.show(hotFragment);
                            if (footballFragment != null) {
                                fragmentTransaction.hide(footballFragment);
                            }
                            if (basketballFragment != null) {
                                fragmentTransaction.hide(basketballFragment);
                            }
                            fragmentTransaction.commitNowAllowingStateLoss();
                        }
                        break;
                    case R.id.football:
                        MobclickAgent.onEvent(getContext(), "v6_live_list_football");
                        // On the first football selection, any existing siblings are hidden and
                        // football is added to the shared container; later selections take the
                        // show and hide branch.
                        if (footballFragment == null) {
                            footballFragment = new MainLiveFootballFragment();
                            if (hotFragment != null) {
                                fragmentTransaction.hide(hotFragment);
                            }
                            if (basketballFragment != null) {
                                fragmentTransaction.hide(basketballFragment);
                            }
                            fragmentTransaction.add(R.id.containerLayout, footballFragment).commitNowAllowingStateLoss();
                        } else {
                            fragmentTransaction.show(footballFragment);
                            if (hotFragment != null) {
                                fragmentTransaction.hide(hotFragment);
                            }
                            if (basketballFragment != null) {
                                fragmentTransaction.hide(basketballFragment);
                            }
                            fragmentTransaction.commitNowAllowingStateLoss();
                        }
                        type = 1;
                        break;
                    case R.id.basketball:
                        type = 2;
                        MobclickAgent.onEvent(getContext(), "v6_live_list_basketball");
                        // Follows the same create-or-show pattern as football.
                        if (basketballFragment == null) {
                            basketballFragment = new MainLiveBasketBallFragment();
                            if (hotFragment != null) {
                                fragmentTransaction.hide(hotFragment);
                            }
                            if (footballFragment != null) {
                                fragmentTransaction.hide(footballFragment);
                            }
                            fragmentTransaction.add(R.id.containerLayout, basketballFragment).commitNowAllowingStateLoss();
                        } else {
                            fragmentTransaction.show(basketballFragment);
                            if (hotFragment != null) {
                                fragmentTransaction.hide(hotFragment);
                            }
                            if (footballFragment != null) {
                                fragmentTransaction.hide(footballFragment);
                            }
                            fragmentTransaction.commitNowAllowingStateLoss();
                        }
                        break;
                }
                // The event is posted only while MainActivity.currentTab is TAB_LIVE.
                if (MainActivity.currentTab == MainActivity.TAB_LIVE) {
                    EventBus.getDefault().post(new TabChangeEvent(type));
                }
            }
        });
        // The float advert is skipped entirely while CheckManager reports the app as under check
        // for this context.
        if (!CheckManager.getInstance().isUnderCheck(getContext())) {
            loadFloatAdvert();
        }
    }

    /**
     * 刷新各页面
     */
    public void refreshAll() {
        // Only children that were created and are still attached are refreshed; this never creates
        // a tab that was not opened.
        if (hotFragment != null && hotFragment.isAdded()) {
            hotFragment.refresh();
        }
        if (footballFragment != null && footballFragment.isAdded()) {
            footballFragment.refresh();
        }
        if (basketballFragment != null && basketballFragment.isAdded()) {
            basketballFragment.refresh();
        }
    }

    private void loadFloatAdvert() {
        // Requests the advert for the "home-live-float" slot. Failures and error responses are
        // ignored, so the advert view is left untouched.
        ApiClient.getInstance().getAdService().getAdvert("home-live-float").enqueue(new ResponseCallback<AdvertInfo>() {
            @Override
            public void onFailure(Call<AdvertInfo> call, Throwable t) {

            }

            @Override
            protected void onError(Response<AdvertInfo> response) {

            }

            @Override
            protected void onSuccess(Response<AdvertInfo> response) {
                // Nothing is shown unless both the body and its content are present.
                if (response.body() != null) {
                    if (response.body().getContent() != null) {
                        final PhotoView photoView = (PhotoView) findView(R.id.datiIv);
                        final AdvertInfo.Content content = response.body().getContent();
                        // The view is set up only when the content has a non-empty image.
                        if (content == null || !StringUtils.isEmpty(content.getImage())) {
                            // When the animation ends, the after-click image is loaded into the
                            // same view, with default_advert2 as the placeholder.
                            enterAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.dati_enter_close);
                            enterAnimation.setAnimationListener(new Animation.AnimationListener() {
                                @Override
                                public void onAnimationStart(Animation animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animation animation) {
                                    Glide.with(getHostContext()).load(AppUtils.getImageUrl(content.getAfterClickImage())).dontAnimate()
                                            .placeholder(R.drawable.default_advert2)
                                            .into(photoView);
                                }

                                @Override
                                public void onAnimationRepeat(Animation animation) {

                                }
                            });
                            // The first image appears at once with default_advert1 as the
                            // placeholder. Clicks go through AdvertClickHandler with the advert's
                            // app data and also log an analytics event.
                            photoView.setVisibility(View.VISIBLE);
                            Glide.with(getHostContext()).load(AppUtils.getImageUrl(content.getImage())).placeholder(R.drawable.default_advert1).into(photoView);
                            photoView.setOnClickListener(new AdvertClickHandler(content.getApp(), getHostContext()) {
                                @Override
                                public void onAdvertClick(View v) {
                                    MobclickAgent.onEvent(v.getContext(), "v6_live_list_advert_right");
                                }
                            });
                            // 30 * 1000 ms: the enter animation starts thirty seconds after the
                            // image is shown, and its end swaps in the after-click image.
                            photoView.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    photoView.startAnimation(enterAnimation);
                                }
                            }, 30 * 1000);
                        }
                    }
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the destroyed fragment stops receiving events.
        EventBus.getDefault().unregister(this);
        if (toolbarAvatar != null) {
            toolbarAvatar.bindMessageMap(MessageCenterManager.Slot.TOOLBAR_AVATAR_THREE);
        }
        // Cleared after binding, so setLeftIconListener and the avatar-click handler must not run
        // after this point.
        toolbarAvatar = null;
    }

    /**
     * Needs initView to have run first, since toolbarAvatar is assigned there.
     */
    public void setLeftIconListener(ToolbarLeftClickListener listener) {
        toolbarAvatar.setToolbarLeftIconClickListener(listener);
    }

    /**
     * greenrobot EventBus calls onEventMainThread handlers on the main thread; any
     * ActivityOpenEvent opens the login screen.
     */
    public void onEventMainThread(ActivityOpenEvent event) {
        ActivityUtils.startLogin(getActivity());
    }

    /**
     * Also receives the TabChangeEvent this fragment posts, but does nothing with it.
     */
    public void onEventMainThread(TabChangeEvent event) {
    }

    /**
     * A LiveRefreshEvent refreshes every created and attached child through refreshAll.
     */
    public void onEventMainThread(LiveRefreshEvent event) {
        if (event != null) {
            refreshAll();
        }
    }

    /**
     * Stops the toolbar avatar animation, so toolbarAvatar must still be set.
     */
    public void onEventMainThread(AvatarClickEvent event) {
        toolbarAvatar.stopAvatarAnimation(getContext());
    }

}

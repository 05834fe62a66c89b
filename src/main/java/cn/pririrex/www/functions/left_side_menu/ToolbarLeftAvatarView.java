/*
 * A toolbar avatar button showing the user's avatar, a red dot for unread messages and a looping
 * pulse while a stored flag is true. Construction inflates the layout, registers with UserManager
 * as a login listener and schedules the pulse check; message updates arrive only after
 * setMessageCenterManager attaches it to a slot. Clicks go to the ToolbarLeftClickListener, if
 * set, and post an AvatarClickEvent while an animation is set.
 */
package cn.pririrex.www.functions.left_side_menu;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pririrex.www.listeners.ToolbarLeftClickListener;
import cn.pririrex.www.common.AvatarClickEvent;
import cn.pririrex.www.account.AccountInfo;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.manager.MessageCenterManager;
import cn.pririrex.www.utils.MessageUtils;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;

import de.greenrobot.event.EventBus;

public class ToolbarLeftAvatarView extends RelativeLayout implements UserManager.LoginListener, MessageCenterManager.MessageListener {
    private ImageView avatarImage;
    private ImageView redPointImage;
    private ToolbarLeftClickListener toolbarIconListener;
    private AnimationSet scaleInAnimation;
    private AnimationSet scaleOutAnimation;
    /**
     * Preference key read through MessageUtils with a default of true; the pulse starts only while
     * it is true, and stopAvatarAnimation stores false.
     */
    private final String firstClickKey = "firstClickAvatar";

    public ToolbarLeftAvatarView(Context context) {
        super(context);
        init(context, null, 0);
    }

    public ToolbarLeftAvatarView(final Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, 0);
    }

    public ToolbarLeftAvatarView(final Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs, defStyle);
    }

    /**
     * All three constructors end here, so every instance registers as a login listener.
     */
    private void init(final Context context, @Nullable AttributeSet attrs, int defStyle) {
        LayoutInflater.from(context).inflate(R.layout.view_toolbar_left_avatar, this, true);
        UserManager.getInstance().addLoginListener(this);
        avatarImage = findViewById(R.id.avatar);
        redPointImage = findViewById(R.id.redPoint);

        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toolbarIconListener != null) {
                    toolbarIconListener.onToolbarLeftIconClick();
                }
                // In this class only startPulseAnimation sets an animation, so the event is posted
                // only once a pulse has started.
                if (getAnimation() != null) {
                    EventBus.getDefault().post(new AvatarClickEvent());
                }
            }
        });

        // Pulse the avatar until it has been clicked once
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // The flag is read when the runnable fires, 2000 ms after construction, not when
                // it is posted.
                if (MessageUtils.getBoolean(context, firstClickKey, true)) {
                    startPulseAnimation();
                }
            }
        }, 2000);
        // Shows the avatar or the default image right away, without waiting for a login event.
        refreshAvatar();
    }

    /**
     * Listeners are cleared before cancel, since cancel can report the end to a listener, which
     * would start the other set and keep the loop going. The flag is stored as false even if no
     * pulse ever started.
     */
    public void stopAvatarAnimation(Context context) {
        if (scaleInAnimation != null && scaleOutAnimation != null) {
            scaleInAnimation.setAnimationListener(null);
            scaleOutAnimation.setAnimationListener(null);
            scaleInAnimation.cancel();
            scaleOutAnimation.cancel();
        }
        MessageUtils.putBoolean(context, firstClickKey, false);
    }

    public void startPulseAnimation() {
        // Within one set the steps scale 0.8 to 0.9 at 100–200 ms, 0.9 to 1.05 at 300–400 ms and
        // 1.05 to 0.8 at 800–1000 ms, all about the view's centre.
        Animation animation1 = new ScaleAnimation(0.8f, 0.9f, 0.8f, 0.9f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation1.setStartOffset(100);
        animation1.setDuration(100L);
        animation1.setFillAfter(false);
        animation1.setInterpolator(new AccelerateInterpolator());

        Animation animation2 = new ScaleAnimation(0.9f, 1.05f, 0.9f, 1.05f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation2.setDuration(100L);
        animation2.setStartOffset(300);
        animation2.setFillAfter(false);
        animation2.setInterpolator(new AccelerateInterpolator());

        Animation animation3 = new ScaleAnimation(1.05f, 0.8f, 1.05f, 0.8f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation3.setDuration(200L);
        animation3.setStartOffset(800);
        animation3.setFillAfter(false);
        animation3.setInterpolator(new AccelerateInterpolator());

        // With shareInterpolator true, each set applies its own interpolator to these children in
        // place of the accelerate interpolators set above.
        scaleInAnimation = new AnimationSet(true);
        scaleInAnimation.addAnimation(animation1);
        scaleInAnimation.addAnimation(animation2);
        scaleInAnimation.addAnimation(animation3);

        // The out set holds the same three Animation objects, so offsets and durations are shared
        // and its timing matches the in set; only the order of addition is reversed.
        scaleOutAnimation = new AnimationSet(true);
        scaleOutAnimation.addAnimation(animation3);
        scaleOutAnimation.addAnimation(animation2);
        scaleOutAnimation.addAnimation(animation1);
        // The two sets start each other in turn, so the pulse loops
        scaleInAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(scaleOutAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        scaleOutAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                startAnimation(scaleInAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(scaleInAnimation);
    }

    public void refreshAvatar() {
        if (UserManager.getInstance().isLogin()) {
            // Loads the current user's avatar with the default image as placeholder; logged-out
            // users get that image directly.
            Glide.with(avatarImage.getContext()).load(UserManager.getInstance().getUserInfo().getAvatar()).dontAnimate().dontAnimate().placeholder(R.drawable.coin_avatar).into(avatarImage);
        }
        else {
            avatarImage.setImageResource(R.drawable.coin_avatar);
        }
    }

    public void setRedPointVisible(boolean visible) {
        if (visible) {
            redPointImage.setVisibility(VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE, so the hidden dot takes no layout space.
            redPointImage.setVisibility(GONE);
        }
    }

    @Override
    public void onMessageChanged() {
        // Visibility is recomputed from the manager on each change, not from event data.
        setRedPointVisible(MessageCenterManager.getInstance().hasUnread());
    }

    @Override
    public void onUserInfoChanged(AccountInfo user) {
        // The passed user is ignored; refreshAvatar reads the current one from UserManager.
        refreshAvatar();
    }

    /**
     * Removes this view from UserManager's listeners, then detaches the given map's listener from
     * the message center.
     */
    public void bindMessageMap(MessageCenterManager.Slot map) {
        UserManager.getInstance().removeListener(this);
        MessageCenterManager.getInstance().detachListener(map);
    }

    /**
     * With null, clicks still post the event when an animation is set.
     */
    public void setToolbarLeftIconClickListener(ToolbarLeftClickListener listener) {
        this.toolbarIconListener = listener;
    }

    public void setMessageCenterManager(MessageCenterManager.Slot map) {
        // Registers this view for the given slot; bindMessageMap passes a slot to detachListener
        // to undo it.
        MessageCenterManager.getInstance().attachListener(map, this);
    }
}

/*
 * Loads the scale_big2small animation resource for a context; each call gets a new Animation from
 * AnimationUtils.
 */
package cn.pririrex.www.functions;

import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.app.qqzb.R;

public class ScaleAnimationUtil {

    /**
     * 加载缩小动画
     * @return 动画对象
     */
    public static Animation loadScaleAnimation(Context context) {
        return AnimationUtils.loadAnimation(context, R.anim.scale_big2small);
    }

}

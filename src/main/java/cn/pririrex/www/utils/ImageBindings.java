/*
 * Provides data-binding adapters for ImageView attributes. One resolves a URL and loads it with
 * Glide, centre-cropped, and shows the avatar placeholder while loading and on error. The other
 * switches an image between visible and gone.
 */
package cn.pririrex.www.utils;

import android.databinding.BindingAdapter;
import android.view.View;
import android.widget.ImageView;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

public class ImageBindings {


    @BindingAdapter("bind:imageUrl")
    public static void bindImageUrl(ImageView iv, String url) {
        Glide.with(iv.getContext())
            .load(AppUtils.getImageUrl(url))
            .dontAnimate()
            .centerCrop()
            .placeholder(R.drawable.new_avatar_place_holder)
            .error(R.drawable.new_avatar_place_holder)
            .diskCacheStrategy(DiskCacheStrategy.RESULT)
            .into(iv);
    }

    @BindingAdapter("bind:isShowRedPoint")
    public static void bindShowRedPoint(ImageView iv, boolean isShow) {
        if (isShow) {
            iv.setVisibility(View.VISIBLE);
        } else {
            iv.setVisibility(View.GONE);
        }
    }
}

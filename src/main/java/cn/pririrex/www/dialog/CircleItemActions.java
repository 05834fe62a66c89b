/*
 * Click handlers for a circle post row, each reading its data from the clicked view's tag. Post,
 * picture and head-portrait clicks only open screens. Like and attention clicks first send the
 * user to login when nobody is logged in, then call the content service asynchronously and change
 * the row's views only when the response succeeds.
 */
package cn.pririrex.www.dialog;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.app.qqzb.R;

import java.io.Serializable;

import api.ApiClient;
import cn.pririrex.www.activities.CircleMySheetActivity;
import cn.pririrex.www.activities.CirclePostItemDetailActivity;
import cn.pririrex.www.entities.ApiStatus;
import cn.pririrex.www.entities.CircleBasePostItemInfo;
import cn.pririrex.www.functions.image_browser.ImageBrowserActivity;
import cn.pririrex.www.user.UserManager;
import cn.pririrex.www.utils.ActivityUtils;
import cn.pririrex.www.utils.ToastUtils;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

// Clicks in a circle post row. The clicked view's tag is the post (CircleBasePostItemInfo);
// for the picture it is the post's image list.
public class CircleItemActions {

    public void onPostClick(View v, boolean reply) {
        v.getContext().startActivity(new Intent(v.getContext(), CirclePostItemDetailActivity.class)
                .putExtra("info", (Serializable) v.getTag()).putExtra("reply", reply));
    }

    public void onImageClick(View v) {
        v.getContext().startActivity(new Intent(v.getContext(), ImageBrowserActivity.class)
                .putExtra("imageUrls", (Serializable) v.getTag()));
    }

    public void onHeadPortraitClick(View v) {
        CircleBasePostItemInfo post = (CircleBasePostItemInfo) v.getTag();
        v.getContext().startActivity(new Intent(v.getContext(), CircleMySheetActivity.class)
                .putExtra("uid", post.getUid()).putExtra("nickName", post.getNickName()));
    }

    public void onLikeClick(final View v) {
        if (!loggedIn(v.getContext())) {
            return;
        }
        final CircleBasePostItemInfo post = (CircleBasePostItemInfo) v.getTag();
        // The request asks for the opposite of the post's current state, 1 to like and 0 to
        // unlike, and the post itself is updated only after success.
        final boolean like = !post.isLike();
        ApiClient.getInstance().getContentService().likePost(post.getPostId(), like ? 1 : 0).enqueue(new Callback<ApiStatus>() {
            @Override
            public void onResponse(Call<ApiStatus> call, Response<ApiStatus> response) {
                if (response.isSuccessful()) {
                    post.setLike(like);
                    // The like and unlike views are found through the clicked view's parent, so
                    // both must lie inside that parent.
                    View row = (View) v.getParent();
                    // After liking, likeRoot is hidden and unlikeRoot shown; after unliking it is
                    // the reverse.
                    row.findViewById(R.id.likeRoot).setVisibility(like ? View.GONE : View.VISIBLE);
                    row.findViewById(R.id.unlikeRoot).setVisibility(like ? View.VISIBLE : View.GONE);
                }
            }

            @Override
            public void onFailure(Call<ApiStatus> call, Throwable t) {
                // Network failures go to the shared error display, while an unsuccessful HTTP
                // response changes nothing.
                ActivityUtils.showError(t);
            }
        });
    }

    public void onAttentionClick(final View v) {
        if (!loggedIn(v.getContext())) {
            return;
        }
        CircleBasePostItemInfo post = (CircleBasePostItemInfo) v.getTag();
        ApiClient.getInstance().getContentService().followUser(post.getUid()).enqueue(new Callback<ApiStatus>() {
            @Override
            public void onResponse(Call<ApiStatus> call, Response<ApiStatus> response) {
                if (response.isSuccessful()) {
                    // A successful follow hides the clicked button itself.
                    v.setVisibility(View.GONE);
                    ToastUtils.show(v.getContext(), "关注成功");
                }
            }

            @Override
            public void onFailure(Call<ApiStatus> call, Throwable t) {
                ActivityUtils.showError(t);
            }
        });
    }

    /**
     * Returns false after starting login when no user is logged in, so callers stop before sending
     * any request.
     */
    private boolean loggedIn(Context context) {
        if (!UserManager.getInstance().isLogin()) {
            ActivityUtils.startLogin(context);
            return false;
        }
        return true;
    }
}

/*
 * Static binder for one recommended-article row: it sets the title, the comment count and the
 * thumbnail through Glide, plus a click that opens ArticleWebviewActivity with the article id as
 * "webview_params".
 */
package cn.pririrex.www.functions.home;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.entities.RecommendItem;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

/** Binds the article rows (item_reccommend_layout) of the home lists; a row opens its article. */
public class HomeItemHelper {
    public static void bindRecommendItem(BaseViewHolder holder, final RecommendItem item) {
        holder.setText(R.id.tvTitle, item.getTitle());
        // The count is followed by the localized suffix string, e.g. 12 and then the suffix.
        holder.setText(R.id.tvCommentCount, item.getCommentCount() + holder.itemView.getContext().getString(R.string.CommentCount));
        Glide.with(holder.itemView.getContext()).load(AppUtils.getImageUrl(item.getThumbnail()))
                .placeholder(R.drawable.news_image_place_holder).into((ImageView) holder.getView(R.id.ivNewsImage));
        // Set on every bind, so a recycled row opens the article it now shows, not the one it
        // showed before.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getContext().startActivity(new Intent(v.getContext(), ArticleWebviewActivity.class)
                        .putExtra("webview_params", item.get_id()));
            }
        });
    }
}

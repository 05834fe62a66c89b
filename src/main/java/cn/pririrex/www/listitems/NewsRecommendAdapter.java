/*
 * Binds recommended news rows showing a title, a comment count and a thumbnail, and opens a web
 * view on tap. The target of the tap depends on the item's type. bindViewHolder calls the two
 * protected bind helpers in turn and then sets the row's click listener on every bind. Subclasses
 * can override the helpers to change how the title, count or image are shown.
 */
package cn.pririrex.www.listitems;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

public class NewsRecommendAdapter extends DataBinder<UltimateRecyclerviewViewHolder>
        implements View.OnClickListener {

    /**
     * May be null; getItemCount treats null as zero rows.
     */
    private List<RecommendInfo> recommendations;

    public NewsRecommendAdapter(UltimateDifferentViewTypeAdapter innerAdapter,
                                 List<RecommendInfo> recommendations) {
        super(innerAdapter);
        this.recommendations = recommendations;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_reccommend_layout,
                viewGroup,
                false);
        return new RecyclerViewBaseAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, final int position) {
        final AQuery query = new AQuery(ultimateRecyclerviewViewHolder.itemView);
        bindTitleAndComments(query,recommendations.get(position));
        bindThumbnail(query, recommendations.get(position));
        // The listener keeps the bound position and reads the item again when tapped, so it sees
        // the list as it is at click time.
        query.id(R.id.itemDetailNews).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A type of "article" opens the article view with getArticleId, and "browser"
                // opens the browser view with getLink. Any other type, null included, falls back
                // to the article view with get_id. Calling equals on the literal avoids a
                // NullPointerException when the type is null.
                if ("article".equals(recommendations.get(position).getType())) {
                    query.getContext().startActivity(
                            new Intent(query.getContext(), ArticleWebviewActivity.class)
                                    .putExtra("webview_params", recommendations.get(position).getArticleId())
                    );
                } else if ("browser".equals(recommendations.get(position).getType())) {
                    query.getContext().startActivity(
                            new Intent(query.getContext(), BrowserWebviewActivity.class)
                                    .putExtra("webview_params", recommendations.get(position).getLink())
                    );
                } else {
                    query.getContext().startActivity(
                            new Intent(query.getContext(), ArticleWebviewActivity.class)
                                    .putExtra("webview_params", recommendations.get(position).get_id())
                    );
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return recommendations != null ? recommendations.size() : 0;
    }

    protected void bindTitleAndComments(AQuery query, RecommendInfo data) {

        // The comment count is followed by the CommentCount string resource, so a count of 12 and
        // a suffix S show "12S". Visibility is forced to VISIBLE on every bind.
        query.id(R.id.tvCommentCount).visibility(View.VISIBLE).text(data.getCommentCount() + query.getContext().getString(R.string.CommentCount));
        query.id(R.id.tvTitle).text(data.getTitle());

    }

    protected void bindThumbnail(AQuery aq, RecommendInfo data) {
        // AppUtils.getImageUrl turns the stored thumbnail value into the address Glide loads. The
        // news placeholder shows until the image arrives.
        com.bumptech.glide.Glide.with(aq.getContext())
                .load(AppUtils.getImageUrl(data.getThumbnail()))
                .placeholder(R.drawable.news_image_place_holder)
                .into(aq.id(R.id.ivNewsImage).getImageView());
    }

    @Override
    public void onClick(View view) {

    }
}

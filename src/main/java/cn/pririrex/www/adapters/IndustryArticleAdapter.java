/*
 * Keeps its own copy of the article list and draws each row with AQuery: title, comment count and
 * thumbnail. A tap opens BrowserWebviewActivity with the link for browser items. Other items open
 * ArticleWebviewActivity, with the article id for article items and the record id for the rest.
 * Paging appends each new page and drops the load-more footer once the page info reports nothing
 * left.
 */
package cn.pririrex.www.adapters;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.entities.ArticlePageInfo;
import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.utils.AppUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

// Article rows of a column or an expert list; a row opens its article ("browser" rows their link).
public class IndustryArticleAdapter extends UltimateViewAdapter {
    private final Context context;
    /**
     * A copy of the caller's list, so later changes to that list do not reach the adapter; null
     * gives an empty list.
     */
    private final List<RecommendInfo> items = new ArrayList<>();

    public IndustryArticleAdapter(Context context, List<RecommendInfo> items) {
        this.context = context;
        if (items != null) this.items.addAll(items);
    }

    public void setFooterView(View footer) {
        setCustomLoadMoreView(footer);
    }

    // A last page needs no load-more footer.
    public void setPageInfo(ArticlePageInfo pageInfo) {
        // Residue of zero or less removes the footer; this method only removes it and never puts
        // it back.
        if (pageInfo.getResidue() <= 0) setCustomLoadMoreView(null);
    }

    public void appendItems(List<RecommendInfo> more) {
        items.addAll(more);
        notifyDataSetChanged();
    }

    public RecommendInfo getItemAt(int index) {
        // Clamps the index into range: -1 gives the first item and a too-large index the last. An
        // empty list still throws, because the index becomes 0 of 0.
        return items.get(Math.max(0, Math.min(index, items.size() - 1)));
    }

    @Override
    public int getAdapterItemCount() {
        return items.size();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return getViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_reccommend_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Binds only normal rows; header and footer types are left to the base adapter.
        if (getItemViewType(position) != 0) return;
        // With a custom header at position 0, every data row shifts by one, so position 3 reads
        // item 2.
        final RecommendInfo item = items.get(customHeaderView == null ? position : position - 1);
        AQuery aq = new AQuery(holder.itemView);
        aq.id(R.id.tvTitle).text(item.getTitle());
        aq.id(R.id.tvCommentCount).text(item.getCommentCount() + context.getString(R.string.CommentCount));
        AppUtils.loadImage(aq.id(R.id.ivNewsImage).getImageView(), item.getThumbnail());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.startActivity("browser".equals(item.getType())
                        ? new Intent(context, BrowserWebviewActivity.class).putExtra("webview_params", item.getLink())
                        : new Intent(context, ArticleWebviewActivity.class).putExtra("webview_params",
                        "article".equals(item.getType()) ? item.getArticleId() : item.get_id()));
            }
        });
    }
}

/*
 * Gathers the articles of every competition panel into one list and shows each one as a row of a
 * multi-view-type recycler list. Each row shows the article title, and a tap opens the article web
 * view. The constructor fills the list once. After that, bindViewHolder reads the list by position
 * and passes the row's item layout to bindArticle, which sets the text and the click handler.
 */
package cn.pririrex.www.listitems;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ArticleWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.CompetitionInfo;
import cn.pririrex.www.views.ItemLayout;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.ArrayList;
import java.util.List;

public class ArticleListAdapter extends DataBinder<UltimateRecyclerviewViewHolder> {

    /**
     * Holds the articles of all panels in panel order: if panel A has 2 articles and panel B has
     * 3, positions 0-1 come from A and positions 2-4 come from B.
     */
    protected List<CompetitionInfo.Panel.Articles> articles = new ArrayList<>();

    public ArticleListAdapter(UltimateDifferentViewTypeAdapter innerAdapter,
                              List<CompetitionInfo.Panel> panels) {
        super(innerAdapter);
        // An empty panels list leaves this list empty, so getItemCount returns 0. Panels added to
        // the caller's list after construction are not picked up.
        for (CompetitionInfo.Panel panel : panels)
            this.articles.addAll(panel.getArticles());
    }


    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.number_list_item,
                viewGroup,
                false);
        return new RecyclerViewBaseAdapter.ViewHolder(view);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int position) {
        final AQuery aQuery = new AQuery(ultimateRecyclerviewViewHolder.itemView);
        final CompetitionInfo.Panel.Articles article = articles.get(position);
        // The cast assumes the view with id itemLayout is an ItemLayout; any other view type there
        // would throw ClassCastException.
        bindArticle((ItemLayout)aQuery.id(R.id.itemLayout).getView(), article);
    }

    @Override
    public int getItemCount() {
        return articles.size();
    }
    private void bindArticle(ItemLayout articleView
            , final CompetitionInfo.Panel.Articles article) {
        final AQuery subView = new AQuery(articleView);
        subView.id(R.id.contentText).text(article.getTitle());

        // A new listener is set on every bind and replaces the one for the row's previous article,
        // so a recycled row opens the article it now shows. The article id is passed as the
        // webview_params extra.
        articleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                view.getContext().startActivity(
                        new Intent(view.getContext(), ArticleWebviewActivity.class)
                                .putExtra("webview_params", article.get_id())
                );
            }
        });
    }
}

/*
 * Shows a paged article list for one column, taken from the intent's "OriginalArticleInfo" extra,
 * on top of the list screen inherited from IndustryArticlesActivity. The two URL builders give the
 * first-page and next-page addresses for that column. onPageLoaded turns each JSON page into a
 * list and either installs a fresh adapter or appends to the current one. Load-more stays on only
 * while the page reports a positive residue.
 */
package cn.pririrex.www.activities;

import android.os.Bundle;

import cn.pririrex.www.adapters.IndustryArticleAdapter;
import cn.pririrex.www.entities.ApiUrls;
import cn.pririrex.www.entities.ArticlePageInfo;
import cn.pririrex.www.entities.OriginalArticleInfo;
import cn.pririrex.www.entities.RecommendInfo;

import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class PictureColumnActivity extends IndustryArticlesActivity {
    private OriginalArticleInfo column;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Set before super.onCreate so that column is already filled in for any inherited setup
        // that builds a URL or reads the column.
        column = (OriginalArticleInfo) getIntent().getExtras().getSerializable("OriginalArticleInfo");
        super.onCreate(savedInstanceState);
        getSupportActionBar().setTitle(column.getPart());

        MobclickAgent.onEvent(this, "onColumnClicked");
    }

    @Override
    protected String buildFirstPageUrl() {
        return ApiUrls.MAIN_SERVER + "part/" + column.get_id() + "/articles/first";
    }

    @Override
    protected String buildNextPageUrl(RecommendInfo lastItem) {
        // The next page is keyed by the id of the anchor item, giving MAIN_SERVER + "part/<column
        // id>/articles/next/<item id>".
        return ApiUrls.MAIN_SERVER + "part/" + column.get_id() + "/articles/next/" + lastItem.get_id();
    }

    @Override
    protected void onPageLoaded(String json, boolean reset) {
        ArticlePageInfo pageInfo = gson.fromJson(json, ArticlePageInfo.class);

        // A null or empty page changes nothing, so the adapter and the load-more state stay as
        // they were.
        if (pageInfo.getList() != null && pageInfo.getList().size() != 0) {
            List<RecommendInfo> articles = new ArrayList<>();
            for (RecommendInfo article : pageInfo.getList()) {
                articles.add(article);
            }

            // On reset, a new adapter replaces the old rows and the footer and parallax header are
            // attached again; the page info is kept only here.
            if (reset){
                IndustryArticleAdapter adapter = new IndustryArticleAdapter(this, articles);
                recyclerView.setAdapter(adapter);
                ((IndustryArticleAdapter)recyclerView.getAdapter()).setFooterView(getLayoutInflater().inflate(R.layout.bottom_progress_bar, null));
                recyclerView.setParallaxHeader(getLayoutInflater().inflate(R.layout.view_original_more_header, recyclerView.mRecyclerView, false));

                adapter.setPageInfo(pageInfo);
            } else {
                ((IndustryArticleAdapter)recyclerView.getAdapter()).appendItems(articles);
            }

            if (pageInfo.getResidue() > 0){
                recyclerView.reenableLoadmore();

                recyclerView.setOnLoadMoreListener(new UltimateRecyclerView.OnLoadMoreListener() {
                    @Override
                    public void loadMore(int itemsCount, int maxLastVisiblePosition) {
                        // The anchor is the item two positions before the last visible one; for
                        // example, last visible position 21 gives getItemAt(19).
                        loadPage(((IndustryArticleAdapter) recyclerView.getAdapter()).getItemAt(maxLastVisiblePosition-2));
                    }
                });
            }else {
                recyclerView.disableLoadmore();
            }
        }
    }
}

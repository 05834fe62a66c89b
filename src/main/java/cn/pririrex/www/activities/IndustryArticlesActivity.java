package cn.pririrex.www.activities;

import android.os.Bundle;
import android.view.View;

import cn.pririrex.www.entities.RecommendInfo;
import cn.pririrex.www.utils.ToastUtils;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.app.qqzb.R;
import com.google.gson.Gson;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerView;

// A paged article list fetched as JSON pages; subclasses give the page URLs and show each page.
public abstract class IndustryArticlesActivity extends BaseActivity {
    protected final Gson gson = new Gson();
    protected UltimateRecyclerView recyclerView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_original_article);
        setSupportActionBar(setupToolbar("", null, 0, true, R.id.root));
        recyclerView = (UltimateRecyclerView) findViewById(R.id.RecyclerView);
        recyclerView.setEmptyViewOnclickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadPage(null);
            }
        });
        loadPage(null);
    }

    protected abstract String buildFirstPageUrl();

    protected abstract String buildNextPageUrl(RecommendInfo lastItem);

    protected abstract void onPageLoaded(String json, boolean reset);

    // A null item loads the first page, else the page after that item.
    protected void loadPage(final RecommendInfo lastItem) {
        query.ajax(lastItem == null ? buildFirstPageUrl() : buildNextPageUrl(lastItem), String.class, new AjaxCallback<String>() {
            @Override
            public void callback(String url, String json, AjaxStatus status) {
                if (json == null) {
                    ToastUtils.show(IndustryArticlesActivity.this, getString(R.string.networkError));
                } else {
                    onPageLoaded(json, lastItem == null);
                }
            }
        });
    }
}

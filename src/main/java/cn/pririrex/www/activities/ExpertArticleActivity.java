/*
 * Reuses BaseOriginalArticleActivity, changing only the action bar title and the article address,
 * which is MAIN_SERVER plus "parts/expert".
 */
package cn.pririrex.www.activities;

import android.os.Bundle;
import android.support.v7.app.ActionBar;

import cn.pririrex.www.entities.ApiUrls;

import com.app.qqzb.R;

public class ExpertArticleActivity extends BaseOriginalArticleActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setTitle(R.string.expertArticle);
    }

    @Override
    protected String getArticleUrl() {
        return ApiUrls.MAIN_SERVER + "parts/expert";
    }
}

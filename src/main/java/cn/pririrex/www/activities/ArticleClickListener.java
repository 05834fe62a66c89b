package cn.pririrex.www.activities;

import android.view.View;

/**
 * Forwards the clicked view and the bound activity to ArticleWebviewActivity.onBackClicked. One
 * instance can serve several views.
 */
final class ArticleClickListener implements View.OnClickListener {
   private final ArticleWebviewActivity activity;

   private ArticleClickListener(ArticleWebviewActivity activity) {
      this.activity = activity;
   }

   public static View.OnClickListener create(ArticleWebviewActivity activity) {
      return new ArticleClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      this.activity.onBackClicked(view);
   }
}

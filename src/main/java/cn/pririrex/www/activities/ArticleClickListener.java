package cn.pririrex.www.activities;

import android.view.View;

/**
 * Forwards the clicked view and the bound activity to ArticleWebviewActivity.access$5000. One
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

   private static View.OnClickListener createCopy(ArticleWebviewActivity activity) {
      return new ArticleClickListener(activity);
   }

   @Override
   public void onClick(View view) {
      ArticleWebviewActivity.access$5000(this.activity, view);
   }
}

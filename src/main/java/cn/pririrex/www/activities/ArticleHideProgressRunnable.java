/*
 * Holds one ArticleWebviewActivity and calls its hideProgressBar each time this Runnable runs; the
 * create factory is the only way to build one.
 */
package cn.pririrex.www.activities;

final class ArticleHideProgressRunnable implements Runnable {
   private final ArticleWebviewActivity activity;

   private ArticleHideProgressRunnable(ArticleWebviewActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(ArticleWebviewActivity activity) {
      return new ArticleHideProgressRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.hideProgressBar();
   }
}

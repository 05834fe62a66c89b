/*
 * Wraps one ArticleWebviewActivity so that running this Runnable, whenever it is scheduled, calls
 * bindWebView on that same activity instance.
 */
package cn.pririrex.www.activities;

final class ArticleBindWebViewRunnable implements Runnable {
   private final ArticleWebviewActivity activity;

   private ArticleBindWebViewRunnable(ArticleWebviewActivity activity) {
      this.activity = activity;
   }

   public static Runnable create(ArticleWebviewActivity activity) {
      return new ArticleBindWebViewRunnable(activity);
   }

   @Override
   public void run() {
      this.activity.bindWebView();
   }
}

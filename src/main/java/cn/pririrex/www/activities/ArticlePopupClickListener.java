/*
 * Binds an ArticleWebviewActivity and a PopupWindow at creation; each click sends that window and
 * the clicked view to the activity's onLoginClicked, so the handler knows which popup the click
 * came from.
 */
package cn.pririrex.www.activities;

import android.view.View;
import android.widget.PopupWindow;

final class ArticlePopupClickListener implements View.OnClickListener {
   private final ArticleWebviewActivity activity;
   private final PopupWindow window;

   private ArticlePopupClickListener(ArticleWebviewActivity activity, PopupWindow window) {
      this.activity = activity;
      this.window = window;
   }

   public static View.OnClickListener create(ArticleWebviewActivity activity, PopupWindow window) {
      return new ArticlePopupClickListener(activity, window);
   }

   @Override
   public void onClick(View view) {
      this.activity.onLoginClicked(this.window, view);
   }
}

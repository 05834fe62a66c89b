/*
 * Remembers one PopupWindow and, on each click, passes it with the clicked view to the static
 * ArticleWebviewActivity.dismissPopup, so no activity instance is held.
 */
package cn.pririrex.www.activities;

import android.view.View;
import android.widget.PopupWindow;

final class ArticleWindowClickListener implements View.OnClickListener {
   private final PopupWindow window;

   private ArticleWindowClickListener(PopupWindow window) {
      this.window = window;
   }

   public static View.OnClickListener create(PopupWindow window) {
      return new ArticleWindowClickListener(window);
   }

   @Override
   public void onClick(View view) {
      ArticleWebviewActivity.dismissPopup(this.window, view);
   }
}

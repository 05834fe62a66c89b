package cn.pririrex.www.activities;

import android.widget.EditText;
import android.widget.PopupWindow;

/**
 * Keeps the search EditText given at creation. When the popup is dismissed, the activity and that
 * same field go to ArticleWebviewActivity.hideCommentDialog.
 */
final class ArticlePopupDismissListener implements PopupWindow.OnDismissListener {
   private final ArticleWebviewActivity activity;
   private final EditText searchText;

   private ArticlePopupDismissListener(ArticleWebviewActivity activity, EditText searchText) {
      this.activity = activity;
      this.searchText = searchText;
   }

   public static PopupWindow.OnDismissListener create(ArticleWebviewActivity activity, EditText searchText) {
      return new ArticlePopupDismissListener(activity, searchText);
   }

   @Override
   public void onDismiss() {
      this.activity.hideCommentDialog(this.searchText);
   }
}

package cn.pririrex.www.activities;

import android.view.MotionEvent;
import android.view.View;

/**
 * Forwards every touch to ArticleWebviewActivity.onCommentEditTouch with the bound activity. Its boolean
 * result decides whether the event is consumed.
 */
final class ArticleTouchListener implements View.OnTouchListener {
   private final ArticleWebviewActivity activity;

   private ArticleTouchListener(ArticleWebviewActivity activity) {
      this.activity = activity;
   }

   public static View.OnTouchListener create(ArticleWebviewActivity activity) {
      return new ArticleTouchListener(activity);
   }

   @Override
   public boolean onTouch(View view, MotionEvent event) {
      return this.activity.onCommentEditTouch(view, event);
   }
}

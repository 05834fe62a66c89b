package cn.pririrex.www.activities;

/**
 * Captures a tab index when created and hands it to TrendBaseActivity.selectTab when run.
 */
final class TrendIndexRunnable implements Runnable {
   private final TrendBaseActivity activity;
   private final int index;

   private TrendIndexRunnable(TrendBaseActivity activity, int index) {
      this.activity = activity;
      this.index = index;
   }

   public static Runnable create(TrendBaseActivity activity, int index) {
      return new TrendIndexRunnable(activity, index);
   }

   @Override
   public void run() {
      this.activity.selectTab(this.index);
   }
}

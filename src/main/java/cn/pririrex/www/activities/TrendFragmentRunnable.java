package cn.pririrex.www.activities;

import cn.pririrex.www.fragments.RecyclerViewBaseFragment;

/**
 * Captures the activity and the fragment when created. Running it passes both to
 * TrendBaseActivity.updateFragment, so the fragment is fixed at posting time.
 */
final class TrendFragmentRunnable implements Runnable {
   private final TrendBaseActivity activity;
   private final RecyclerViewBaseFragment fragment;

   private TrendFragmentRunnable(TrendBaseActivity activity, RecyclerViewBaseFragment fragment) {
      this.activity = activity;
      this.fragment = fragment;
   }

   public static Runnable create(TrendBaseActivity activity, RecyclerViewBaseFragment fragment) {
      return new TrendFragmentRunnable(activity, fragment);
   }

   @Override
   public void run() {
      this.activity.updateFragment(this.fragment);
   }
}

package cn.pririrex.www.activities;

import android.widget.RadioGroup;

import cn.pririrex.www.adapters.SubscriptTabsAdapter;

/**
 * Passes the radio group, checked id and tab index from SubscriptTabsAdapter unchanged to
 * TrendBaseActivity.onTabSelected for the held activity.
 */
final class TrendRadioGroupListener implements SubscriptTabsAdapter.TabSelectListener {
   private final TrendBaseActivity activity;

   private TrendRadioGroupListener(TrendBaseActivity activity) {
      this.activity = activity;
   }

   public static SubscriptTabsAdapter.TabSelectListener create(TrendBaseActivity activity) {
      return new TrendRadioGroupListener(activity);
   }

   @Override
   public void onTabSelected(RadioGroup group, int checkedId, int index) {
      this.activity.onTabSelected(group, checkedId, index);
   }
}

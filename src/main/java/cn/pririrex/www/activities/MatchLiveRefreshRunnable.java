/*
 * Captures a MatchLiveActivity and a tab index so that a later run calls refreshTab for that one
 * tab.
 */
package cn.pririrex.www.activities;


final class MatchLiveRefreshRunnable implements Runnable {
    private final MatchLiveActivity activity;
    /**
     * Fixed at creation and passed on unchecked, so its valid range is whatever refreshTab
     * accepts.
     */
    private final int index;

    private MatchLiveRefreshRunnable(MatchLiveActivity matchLiveActivity, int index) {
        this.activity = matchLiveActivity;
        this.index = index;
    }

    public static Runnable create(MatchLiveActivity matchLiveActivity, int index) {
        return new MatchLiveRefreshRunnable(matchLiveActivity, index);
    }

    @Override
    public void run() {
        this.activity.refreshTab(this.index);
    }
}

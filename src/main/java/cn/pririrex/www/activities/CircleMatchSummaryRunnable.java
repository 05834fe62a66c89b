/*
 * Packages a CircleMatchSummaryActivity's setupTabs call as a Runnable, so tab setup happens only
 * when the receiver executes it; create is the only factory because the constructor is private.
 */
package cn.pririrex.www.activities;


final class CircleMatchSummaryRunnable implements Runnable {
    private final CircleMatchSummaryActivity activity;

    private CircleMatchSummaryRunnable(CircleMatchSummaryActivity circleMatchSummaryActivity) {
        this.activity = circleMatchSummaryActivity;
    }

    public static Runnable create(CircleMatchSummaryActivity circleMatchSummaryActivity) {
        return new CircleMatchSummaryRunnable(circleMatchSummaryActivity);
    }

    @Override
    public void run() {
        this.activity.setupTabs();
    }
}

package cn.pririrex.www.activities;

import java.lang.invoke.LambdaForm$Hidden;

final class CircleMatchSummaryRunnable implements Runnable {
    private final CircleMatchSummaryActivity activity;

    private CircleMatchSummaryRunnable(CircleMatchSummaryActivity circleMatchSummaryActivity) {
        this.activity = circleMatchSummaryActivity;
    }

    public static Runnable create(CircleMatchSummaryActivity circleMatchSummaryActivity) {
        return new CircleMatchSummaryRunnable(circleMatchSummaryActivity);
    }

    private static Runnable newInstance(CircleMatchSummaryActivity circleMatchSummaryActivity) {
        return new CircleMatchSummaryRunnable(circleMatchSummaryActivity);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        this.activity.setupTabs();
    }
}

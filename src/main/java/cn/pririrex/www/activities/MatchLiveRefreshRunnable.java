package cn.pririrex.www.activities;

import java.lang.invoke.LambdaForm$Hidden;

final class MatchLiveRefreshRunnable implements Runnable {
    private final MatchLiveActivity activity;
    private final int index;

    private MatchLiveRefreshRunnable(MatchLiveActivity matchLiveActivity, int index) {
        this.activity = matchLiveActivity;
        this.index = index;
    }

    public static Runnable create(MatchLiveActivity matchLiveActivity, int index) {
        return new MatchLiveRefreshRunnable(matchLiveActivity, index);
    }

    private static Runnable newInstance(MatchLiveActivity matchLiveActivity, int index) {
        return new MatchLiveRefreshRunnable(matchLiveActivity, index);
    }

    @Override
    @LambdaForm$Hidden
    public void run() {
        MatchLiveActivity.access$2700(this.activity, this.index);
    }
}

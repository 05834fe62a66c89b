package cn.pririrex.www.functions;

/**
 * Runnable that puts off the activity's initData call until it is run.
 */
final class ActivityTaskRunnable implements Runnable {
    private final MainActivity activity;

    private ActivityTaskRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new ActivityTaskRunnable(activity);
    }

    @Override public void run() {
        activity.initData();
    }
}

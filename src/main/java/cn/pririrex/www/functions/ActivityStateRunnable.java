package cn.pririrex.www.functions;

/**
 * Runnable that makes the activity notify its main fragment when run.
 */
final class ActivityStateRunnable implements Runnable {
    private final MainActivity activity;

    private ActivityStateRunnable(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new ActivityStateRunnable(activity);
    }

    @Override public void run() {
        activity.notifyMainFragment();
    }
}

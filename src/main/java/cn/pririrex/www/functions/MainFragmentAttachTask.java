/*
 * Runnable that calls notifyMainFragment on the MainActivity it was created with, so that
 * notification can be deferred by posting the task.
 */
package cn.pririrex.www.functions;

final class MainFragmentAttachTask implements Runnable {
    private final MainActivity activity;

    private MainFragmentAttachTask(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new MainFragmentAttachTask(activity);
    }

    @Override public void run() {
        activity.notifyMainFragment();
    }
}

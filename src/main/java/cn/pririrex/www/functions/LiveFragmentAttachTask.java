/*
 * Runnable posted after switchTab adds a new live fragment; running it makes MainActivity set that
 * fragment's left-icon listener without an attachment check.
 */
package cn.pririrex.www.functions;

final class LiveFragmentAttachTask implements Runnable {
    private final MainActivity activity;

    private LiveFragmentAttachTask(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new LiveFragmentAttachTask(activity);
    }

    @Override
    public void run() {
        activity.notifyLiveFragment();
    }
}

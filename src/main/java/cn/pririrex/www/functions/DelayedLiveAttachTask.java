/*
 * Runnable posted 500 ms after onCreate adds the live fragment; it asks MainActivity to set the
 * listener only if that fragment is attached by then.
 */
package cn.pririrex.www.functions;

final class DelayedLiveAttachTask implements Runnable {
    private final MainActivity activity;

    private DelayedLiveAttachTask(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new DelayedLiveAttachTask(activity);
    }

    @Override
    public void run() {
       activity.notifyLiveFragmentIfAdded();
    }
}

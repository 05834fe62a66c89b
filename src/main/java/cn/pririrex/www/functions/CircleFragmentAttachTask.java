/*
 * Runnable posted to the tab group after the circle fragment is first added; running it makes
 * MainActivity set that fragment's left-icon listener.
 */
package cn.pririrex.www.functions;

final class CircleFragmentAttachTask implements Runnable {
    private final MainActivity activity;

    private CircleFragmentAttachTask(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new CircleFragmentAttachTask(activity);
    }

    @Override
    public void run() {
        activity.notifyCircleFragment();
    }
}

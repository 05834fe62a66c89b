/*
 * Wraps a MainActivity in a Runnable whose run calls that activity's notifyResultFragment, so the
 * call can be handed to anything that takes a Runnable.
 */
package cn.pririrex.www.functions;

final class ResultFragmentAttachTask implements Runnable {
    private final MainActivity activity;

    private ResultFragmentAttachTask(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * The constructor is private, so instances are made only here.
     */
    public static Runnable create(MainActivity activity) {
        return new ResultFragmentAttachTask(activity);
    }

    @Override
    public void run() {
        activity.notifyResultFragment();
    }
}

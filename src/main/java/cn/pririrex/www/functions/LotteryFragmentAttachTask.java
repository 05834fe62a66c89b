/*
 * Runnable posted after switchTab first adds the lottery fragment; running it makes MainActivity
 * set that fragment's toolbar left-icon listener.
 */
package cn.pririrex.www.functions;

final class LotteryFragmentAttachTask implements Runnable {
    private final MainActivity activity;

    private LotteryFragmentAttachTask(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new LotteryFragmentAttachTask(activity);
    }

    @Override public void run() {
        activity.notifyLotteryFragment();
    }
}

/*
 * Runnable that SplashActivity posts as its timeout; running it opens the main screen only if the
 * splash has not already moved on.
 */
package cn.pririrex.www.functions.splash;

final class SplashTimeoutTask implements Runnable {

    private final SplashActivity activity;

    private SplashTimeoutTask(SplashActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(SplashActivity activity) {
        return new SplashTimeoutTask(activity);
    }

    @Override
    public void run() {
        activity.jumpToMainIfNotFinished();
    }
}

/*
 * Runnable that calls initData on the MainActivity it was created with, so data setup can be
 * posted to run later.
 */
package cn.pririrex.www.functions;

final class InitDataTask implements Runnable {
    private final MainActivity activity;

    private InitDataTask(MainActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(MainActivity activity) {
        return new InitDataTask(activity);
    }

    @Override public void run() {
        activity.initData();
    }
}

/*
 * Runnable holding the activity and the popup advert response; MainActivity posts it with a 2000
 * ms delay, and running it opens the ad screen through showAdActivity.
 */
package cn.pririrex.www.functions;

import retrofit2.Response;

final class DelayedAdShowTask implements Runnable {

    private final MainActivity activity;
    private final Response response;

    private DelayedAdShowTask(MainActivity activity, Response response) {
        this.activity = activity;
        this.response = response;
    }

    public static Runnable create(MainActivity activity, Response response) {
        return new DelayedAdShowTask(activity, response);
    }

    @Override
    public void run() {
        activity.showAdActivity(response);
    }
}

package cn.pririrex.www.functions;

import android.view.View;

/**
 * Click listener that opens the Daren page from the activity and passes along the clicked view.
 */
final class ActivityToggleClickListener implements View.OnClickListener {
    private final MainActivity activity;

    private ActivityToggleClickListener(MainActivity activity) {
        this.activity = activity;
    }

    public static View.OnClickListener create(MainActivity activity) {
        return new ActivityToggleClickListener(activity);
    }

    @Override public void onClick(View view) {
        activity.openDarenPage(view);
    }
}

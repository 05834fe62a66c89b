/*
 * An RxJava Action1 holding one Date; for each emitted item it passes the Date and the item to
 * CircleMatchSummaryActivity.refreshLiveFragment.
 */
package cn.pririrex.www.activities;

import android.support.v4.app.Fragment;

import java.util.Date;

import rx.functions.Action1;

final class CircleMatchSummaryDateAction implements Action1 {
    private final Date date;

    private CircleMatchSummaryDateAction(Date date) {
        this.date = date;
    }

    public static Action1 create(Date date) {
        return new CircleMatchSummaryDateAction(date);
    }

    @Override
    public void call(Object obj) {
        // The item is cast to Fragment, so any other type throws ClassCastException.
        CircleMatchSummaryActivity.refreshLiveFragment(this.date, (Fragment) obj);
    }
}

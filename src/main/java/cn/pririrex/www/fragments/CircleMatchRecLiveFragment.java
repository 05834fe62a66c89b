package cn.pririrex.www.fragments;

import java.util.Date;

/** Matches of the picked day that have not started. */
public class CircleMatchRecLiveFragment extends CircleMatchRecOffLiveFragment {

    @Override
    protected int getState() {
        return 0;
    }

    public void loadForDate(Date date) {
        this.date = date;
        refreshData(true);
    }
}

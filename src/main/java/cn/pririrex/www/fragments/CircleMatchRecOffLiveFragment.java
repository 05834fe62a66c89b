package cn.pririrex.www.fragments;

/** Matches of the same day that have started: in play or over. */
public class CircleMatchRecOffLiveFragment extends CircleMatchRecLiveFragment {

    @Override
    protected int getState() {
        return 1;
    }
}

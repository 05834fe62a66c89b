package cn.pririrex.www.functions.liveroom.bet;

/**
 * The lottery-draw room's 竞猜 tab: the draw's bet options, ending when the draw starts.
 */
public class LiveBetLotteryFragment extends LiveBetFragment {

    @Override
    protected boolean isDeferred() {
        return true;
    }
}

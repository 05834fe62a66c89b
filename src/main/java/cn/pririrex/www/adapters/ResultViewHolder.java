package cn.pririrex.www.adapters;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/** The views of one prize-table or match row of LotteryResultAdapter; absent ones stay null. */
public class ResultViewHolder {
    public TextView tvPrize;
    public TextView tvPrizeCount;
    public TextView tvPrizeMoney;
    public TextView tvPrizeMoney2;
    public TextView tvLeftText;
    public TextView tvMidText;
    public TextView tvRightText;
    public TextView tvRightText2;
    public LinearLayout header;
    public View divider;
}

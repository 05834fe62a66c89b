/*
 * Binds result rows whose numbers go into an SFCResultView. It reuses the inherited results list
 * and count, inflates its own layout and fills in the issue, the draw time and the view, with a
 * click that opens ResultDetailActivity. It never calls super.bindViewHolder, so no lucky ball or
 * trial-number handling happens here.
 */
package cn.pririrex.www.listitems;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LotteryResult;
import cn.pririrex.www.views.SFCResultView;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class SfcResultAdapter extends LotteryNumbersAdapter {
    public SfcResultAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<LotteryResult> lotteryResults) {
        super(innerAdapter, lotteryResults);
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reslut_lobby_sporttery2_result, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, final int pos) {
        final AQuery query = new AQuery(holder.itemView);
        query.id(R.id.tvIssue).text("第" + results.get(pos).getIssue() + query.getContext().getString(R.string.cycle));
        SFCResultView sfcView = (SFCResultView) query.id(R.id.sfcView).getView();
        query.id(R.id.tvCycle).text("开奖时间:" + results.get(pos).getTime());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("game", results.get(pos).getGame());
                bundle.putString("real_name", results.get(pos).getRealName());
                // Uses the same extras as LotteryNumbersAdapter.openDetail, except that categrory
                // is 2 instead of 1.
                bundle.putInt("categrory", 2);
                bundle.putString("issue", results.get(pos).getIssue());
                query.getContext().startActivity(
                        new Intent(query.getContext(), ResultDetailActivity.class)
                                .putExtras(bundle)
                );
            }
        });

        // Only these three game codes push numbers into the view, with pos 0 flagged as the first
        // row. Any other code leaves the SFCResultView as it was, and a null game code throws
        // NullPointerException from the string switch.
        switch (results.get(pos).getGame()) {
            case "sfc":
            case "lcbqc":
            case "scjqc":
                sfcView.setNumbers(results.get(pos).getNumbers(), pos == 0);
        }
    }
}

/*
 * Binds one drawn-numbers row per LotteryResult in a multi-view-type recycler list. newViewHolder
 * inflates the row layout. bindViewHolder fills in the issue, the lucky ball, the trial numbers
 * for fc3d, the draw time and the ball strip, then attaches a click that calls openDetail. The
 * results list is protected, so subclasses that swap the layout or binding read the same list, and
 * getItemCount returns its size.
 */
package cn.pririrex.www.listitems;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.ResultDetailActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LotteryResult;
import cn.pririrex.www.views.LuckyBallView;
import cn.pririrex.www.views.RedBallView;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class LotteryNumbersAdapter extends com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder<UltimateRecyclerviewViewHolder> {

    protected List<LotteryResult> results;

    public LotteryNumbersAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<LotteryResult> lotteryResults) {
        super(innerAdapter);
        this.results = lotteryResults;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lobby_numbers_result, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, final int pos) {
        final AQuery query = new AQuery(holder.itemView);
        // Wraps the issue as "第" + issue + the cycle string resource, so issue 123 becomes "第123"
        // followed by that resource.
        query.id(R.id.tvIssue).text("第" + results.get(pos).getIssue() + query.getContext().getString(R.string.cycle));
        LuckyBallView luckyBallView = (LuckyBallView) query.id(R.id.lbLuckBall).getView();
        // Only the first row passes true as blueFirst to both ball views.
        boolean blueFirst = pos == 0;
        // The explicit GONE branch matters because holders are recycled: a view shown for an
        // earlier row would otherwise stay visible.
        if (results.get(pos).getLuckyBlue() != null) {
            luckyBallView.setVisibility(View.VISIBLE);
            luckyBallView.setLuckyBlue(results.get(pos).getLuckyBlue(), blueFirst);
        } else
            luckyBallView.setVisibility(View.GONE);

        //得到试机号结果并显示
        if ("fc3d".equals(results.get(pos).getGame())) {
            String sjh = "";
            try {
                // Numbers ["1","2","3"] give " 1 2 3". On an exception, such as a null list, the
                // error is logged and the sjh view is hidden.
                for (String s : results.get(pos).getSjh())
                    sjh += " " + s;

                query.id(R.id.sjh).visibility(View.VISIBLE).text("试机号:" + sjh);
            } catch (Exception ex) {
                Log.e("ResultLobbyLottery", "ResultLobbyLotteryBinder 福彩3d 试机号数据异常");
                query.id(R.id.sjh).visibility(View.GONE);
            }

            // An empty numbers list shows the hint. Otherwise the hint becomes INVISIBLE, which,
            // unlike GONE, keeps its layout space.
            if (results.get(pos).getNumbers().size() == 0)
                query.id(R.id.hint).visibility(View.VISIBLE);
            else
                query.id(R.id.hint).visibility(View.INVISIBLE);
        } else {
            // Other games hide the sjh line and hint that a recycled fc3d row may have shown.
            query.id(R.id.sjh).visibility(View.GONE);
            query.id(R.id.hint).visibility(View.INVISIBLE);
        }
        query.id(R.id.tvCycle).text("开奖时间:" + results.get(pos).getTime());
        RedBallView redBallView = (RedBallView) query.id(R.id.rvRedballView).getView();
        redBallView.setNumbers(results.get(pos).getNumbers(), results.get(pos).getGame(), blueFirst);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // pos is the value captured at bind time, so a click opens the row that was bound
                // then.
                openDetail(pos,query);
            }
        });
    }

    /**
     * Builds the extras game, real_name and issue, plus categrory set to 1 (SfcResultAdapter sends
     * 2), and starts ResultDetailActivity from the row's context.
     */
    protected void  openDetail(int pos, AQuery query) {
        Bundle bundle = new Bundle();
        bundle.putString("game", results.get(pos).getGame());
        bundle.putString("real_name", results.get(pos).getRealName());

        bundle.putInt("categrory", 1);
        bundle.putString("issue", results.get(pos).getIssue());

        query.getContext().startActivity(
                new Intent(query.getContext(), ResultDetailActivity.class)
                        .putExtras(bundle)
        );
    }

    @Override
    public int getItemCount() {
        return results.size();
    }
}

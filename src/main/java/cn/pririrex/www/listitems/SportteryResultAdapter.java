/*
 * Binds one summary row per sports-lottery game: the game name, issue, draw time, a game icon and
 * a colour bar carrying the total and finished counts. The game code drives both the styling
 * switch during binding and the click, which opens a result screen chosen per game. Rows reuse the
 * inherited results list and count but none of the parent's ball binding, since
 * super.bindViewHolder is not called.
 */
package cn.pririrex.www.listitems;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BasketBallLotteryResultActivity;
import cn.pririrex.www.activities.DCSFCLotteryResultActivity;
import cn.pririrex.www.activities.SoccerDCLotteryResultActivity;
import cn.pririrex.www.activities.SoccerLotteryResultActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LotteryResult;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class SportteryResultAdapter extends LotteryNumbersAdapter {
    public SportteryResultAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<LotteryResult> lotteryResults) {
        super(innerAdapter, lotteryResults);
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_reslut_lobby_sporttery_result, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, final int pos) {
        final AQuery query = new AQuery(holder.itemView);
        query.id(R.id.tvGamesName).text(results.get(pos).getRealName());
        // Unlike the parent's rows, the issue has no "第" prefix; only the cycle resource is
        // appended.
        query.id(R.id.tvIssue).text(results.get(pos).getIssue() + query.getContext().getString(R.string.cycle));

        // jczq and dc share the same colour bar but use different icons. A code outside the four
        // cases keeps the background and icon of whatever row the holder showed before, and a null
        // code throws NullPointerException.
        switch (results.get(pos).getGame()) {
            case "jczq":
                query.id(R.id.tvColorBar).background(R.drawable.selector_jczq_colorbar);
                query.id(R.id.ivJCIcon).image(R.drawable.jczq);
                break;
            case "jclq":
                query.id(R.id.tvColorBar).background(R.drawable.selector_jclq_colorbar);
                query.id(R.id.ivJCIcon).image(R.drawable.jclq);
                break;
            case "dc":
                query.id(R.id.tvColorBar).background(R.drawable.selector_jczq_colorbar);
                query.id(R.id.ivJCIcon).image(R.drawable.zqdc);
                break;
            case "dcsfgg":
                query.id(R.id.tvColorBar).background(R.drawable.selector_sfgg_colorbar);
                query.id(R.id.ivJCIcon).image(R.drawable.sfgg);
                break;
        }
        query.id(R.id.tvCycle).text(results.get(pos).getTime());
        // The bar text joins string resources around the two counts in the order jcTextOne, total,
        // jcTextTwo, a space, jcTextThree, finished, jcTextTwo, so total 12 and finished 8 fill
        // those two places.
        query.id(R.id.tvColorBar).text(query.getContext().getString(R.string.jcTextOne) + results.get(pos).getTotal()
                + query.getContext().getString(R.string.jcTextTwo) + " " + query.getContext().getString(R.string.jcTextThree) +
                results.get(pos).getFinished() + query.getContext().getString(R.string.jcTextTwo));


        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle = new Bundle();
                bundle.putString("game", results.get(pos).getGame());
                bundle.putString("real_name", results.get(pos).getRealName());
                bundle.putInt("categrory", 2);
                // Each of the four game codes opens its own result screen. jczq and jclq start
                // theirs with no extras, dc and dcsfgg pass the issue as the issue extra, and any
                // other code makes the click do nothing.
                if (results.get(pos).getGame().equals("jczq"))
                    query.getContext().startActivity(new Intent(query.getContext(), SoccerLotteryResultActivity.class));
                else if (results.get(pos).getGame().equals("jclq"))
                    query.getContext().startActivity(new Intent(query.getContext(), BasketBallLotteryResultActivity.class));
                else if (results.get(pos).getGame().equals("dc")) {
                    Intent intent = new Intent(query.getContext(), SoccerDCLotteryResultActivity.class);
                    intent.putExtra("issue", results.get(pos).getIssue());
                    query.getContext().startActivity(intent);
                } else if (results.get(pos).getGame().equals("dcsfgg")) {
                    Intent intent = new Intent(query.getContext(), DCSFCLotteryResultActivity.class);
                    intent.putExtra("issue", results.get(pos).getIssue());
                    query.getContext().startActivity(intent);
                }
            }
        });
    }
}

/*
 * Extends the basketball recommendation row with a title line and a two-part percentage bar. After
 * the parent binding, it reads the same list item and sets each bar's LinearLayout weight and
 * label from the home and guest percentages. It then makes the title and the bar visible.
 */
package cn.pririrex.www.listitems;

import android.view.View;
import android.widget.LinearLayout;

import cn.pririrex.www.adapters.MatchLiveRecyclerViewAdapter;
import cn.pririrex.www.entities.matchlive.BasketballRecommendInfo;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

// Basketball recommendation row with the title and the home/guest percentage bar
public class MatchRecommendPercentBinder extends MatchRecommendBinder {

    public MatchRecommendPercentBinder(MatchLiveRecyclerViewAdapter adapter, List<BasketballRecommendInfo> matches) {
        super(adapter, matches);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        super.bindViewHolder(holder, position);
        BasketballRecommendInfo info = matches.get(position);
        // The two weights split the bar's spare width in proportion: home 60 and guest 40 give a
        // 60:40 split, and a 0 on one side gives that side no extra width.
        AQuery aq = new AQuery(holder.itemView);
        ((LinearLayout.LayoutParams) aq.id(R.id.homePercent).getView().getLayoutParams()).weight = info.getHomePercent();
        ((LinearLayout.LayoutParams) aq.id(R.id.guestPercent).getView().getLayoutParams()).weight = info.getGuestPercent();
        aq.id(R.id.matchRecommend).text(info.getTitle()).visibility(View.VISIBLE);
        aq.id(R.id.textHomePercent).text(info.getHomePercent() + "%");
        aq.id(R.id.textGuestPercent).text(info.getGuestPercent() + "%");
        aq.id(R.id.percent).visibility(View.VISIBLE);
        // The weights were written straight into the LayoutParams, which does not start a new
        // layout. Requesting one on the home bar re-lays out its parent, so both new weights take
        // effect.
        aq.id(R.id.homePercent).getView().requestLayout();
    }
}

/*
 * Renders the title row above a group of lottery results. It inherits the results list and row
 * count from LotteryNumbersAdapter, but swaps in a header layout and binds only the game name.
 */
package cn.pririrex.www.listitems;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.LotteryResult;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

public class LotteryHeaderAdapter extends LotteryNumbersAdapter {

    public LotteryHeaderAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<LotteryResult> lotteryResults) {
        super(innerAdapter, lotteryResults);
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup parent) {
        View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_lobby_result_header, parent, false);
        return new RecyclerViewBaseAdapter.ViewHolder(rootView);
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder holder, int pos) {
        // The parent's bind is not called, so header rows get no ball views and no click listener
        // that opens the detail screen.
        final AQuery query = new AQuery(holder.itemView);
        query.id(R.id.tvCategrory).text(results.get(pos).getGame());
    }
}

/*
 * Lays out a ball-number trend history as two blocks, each a header row followed by one row per
 * number: red numbers first, then blue. Positions are derived from the sizes of the summary's red
 * and blue lists. Each item row receives the whole summary, the overall data, its adapter position
 * and the first offset, and its bound layout picks its own values from these. Header and item rows
 * use different data-binding layouts, and each holder keeps whichever binding its constructor
 * received.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.TrendSsqInfo;

import com.app.qqzb.R;
import com.app.vipc.databinding.SsqTrendHistoryItemBinding;
import com.app.vipc.databinding.SsqTrendHistoryItemHeaderBinding;

public class SsqTrendHistoryAdapter extends RecyclerView.Adapter<SsqTrendHistoryAdapter.SsqTrendHistoryViewHolder>{
    public static final int HEADER_TYPE = 100;
    public static final int ITEM_TYPE = 101;

    TrendSsqInfo trend;
    // The number the first row of each block counts; 七星彩's history passes 0.
    public int first = 1;
    public SsqTrendHistoryAdapter(TrendSsqInfo trend){

        this.trend = trend;
    }

    @Override
    public SsqTrendHistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(SsqTrendHistoryViewHolder holder, int position) {
        bindHolder(holder, position);
    }

    public SsqTrendHistoryViewHolder createHolder(ViewGroup parent, int viewType){
        // Stays null for any view type other than the two constants; getItemViewType returns only
        // those.
        SsqTrendHistoryViewHolder holder = null;
        switch (viewType){
            case HEADER_TYPE:
                SsqTrendHistoryItemHeaderBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ssq_trend_history_item_header,
                        parent, false);
                holder = new SsqTrendHistoryViewHolder(binding);
                break;
            case ITEM_TYPE:
                SsqTrendHistoryItemBinding itemBinding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), R.layout.ssq_trend_history_item,
                        parent, false);
                holder = new SsqTrendHistoryViewHolder(itemBinding);
                break;
        }

        return holder;

    }

    public void bindHolder(SsqTrendHistoryViewHolder holder, int position){
        switch (getItemViewType(position)){
            case HEADER_TYPE:
                // Position 0 is the red-ball header; the only other header is the blue one.
                String type = position == 0 ? "红球数据" : "蓝球数据";
                holder.headerBinding.setTitle(type);
                holder.headerBinding.executePendingBindings();
                break;
            case ITEM_TYPE:
                holder.itemBinding.setSummary(trend.getSummary());
                holder.itemBinding.setAll(trend.getAll());
                holder.itemBinding.setFirst(first);
                // The position passed counts the header rows, so the first red row gets 1 and,
                // with 33 red numbers, the first blue row gets 35.
                holder.itemBinding.setPosition(position);
                holder.itemBinding.executePendingBindings();

                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Headers sit at 0 and right after the red rows; with 33 red numbers, the blue header is
        // at 34.
        if(position == 0 || position == trend.getSummary().getRed().size() + 1){
            return HEADER_TYPE;
        }
        return ITEM_TYPE;
    }

    @Override
    public int getItemCount() {
        // Two header rows plus one row per red and blue number; with 33 red and 16 blue numbers,
        // this gives 51.
        return trend.getSummary().getRed().size() + trend.getSummary().getBlue().size() + 2;
    }

    public static class SsqTrendHistoryViewHolder extends RecyclerView.ViewHolder{
        private SsqTrendHistoryItemBinding itemBinding;
        private SsqTrendHistoryItemHeaderBinding headerBinding;
        public SsqTrendHistoryViewHolder(SsqTrendHistoryItemBinding binding) {
            super(binding.getRoot());
            itemBinding = binding;
        }
        public SsqTrendHistoryViewHolder(SsqTrendHistoryItemHeaderBinding binding) {
            super(binding.getRoot());
            headerBinding = binding;
        }

        public SsqTrendHistoryItemBinding getItemBinding() {
            return itemBinding;
        }
    }
}

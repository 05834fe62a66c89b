/*
 * The constructor copies the draws, sorts them by issue and builds cells, a draws-by-values table
 * of miss counts, in one pass, and binding only reads that table. onCreateViewHolder appends one
 * 24 dp TextView per value to the inflated row, and onBindViewHolder writes the issue into child 0
 * and value v into child v + 1. The row layout is therefore expected to hold just the issue
 * TextView before the added cells.
 */
package cn.pririrex.www.adapters;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pririrex.www.entities.TrendSsqInfo;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A trend chart: one row per draw (oldest first), one cell per possible value from first to last.
 * A drawn value shows itself on a red ball; the others show how many draws they have missed.
 */
public class TrendChartAdapter extends RecyclerView.Adapter<TrendChartAdapter.RowHolder> {
    private final List<TrendSsqInfo.TrendEntity> trend;
    private final int first;
    private final int[][] cells;

    /** Each draw's balls are its numbers from index from (inclusive) to to (exclusive). */
    public TrendChartAdapter(List<TrendSsqInfo.TrendEntity> trend, int first, int last, int from, int to) {
        // The chart runs oldest first, whatever order the shared list is in.
        this.trend = trend = trend != null ? new ArrayList<>(trend) : new ArrayList<TrendSsqInfo.TrendEntity>();
        // Issues compare as strings, character by character, so they order by number only when all
        // of them have the same length.
        Collections.sort(trend, new Comparator<TrendSsqInfo.TrendEntity>() {
            @Override
            public int compare(TrendSsqInfo.TrendEntity a, TrendSsqInfo.TrendEntity b) {
                return a.getIssue().compareTo(b.getIssue());
            }
        });
        this.first = first;
        // One column per value from first to last inclusive; e.g. first 1 and last 33 give 33
        // columns.
        cells = new int[trend.size()][last - first + 1];
        // missed carries each value's running miss count from one row to the next.
        int[] missed = new int[last - first + 1];
        for (int row = 0; row < trend.size(); row++) {
            boolean[] hit = new boolean[missed.length];
            List<String> numbers = trend.get(row).getNumbers();
            // Only indexes from from up to to that also fall inside the list are read; a null
            // number list counts as no hits.
            for (int i = from; numbers != null && i < numbers.size() && i < to; i++) {
                int value = Integer.parseInt(numbers.get(i).trim()) - first;
                // Values outside first to last are ignored, and a value drawn twice in one row
                // counts once.
                if (value >= 0 && value < hit.length) hit[value] = true;
            }
            for (int v = 0; v < missed.length; v++) {
                // A hit resets the count to 0 and a miss adds 1; e.g. a value missed in the first
                // two rows and drawn in the third reads 1, 2, 0.
                missed[v] = hit[v] ? 0 : missed[v] + 1;
                cells[row][v] = missed[v];
            }
        }
    }

    @Override
    public RowHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = (LinearLayout) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_trend_chart_row, parent, false);
        int size = AppUtils.dpToPx(parent.getContext(), 24);
        // The column count is read from row 0, which exists whenever there is a row to create.
        for (int v = 0; v < cells[0].length; v++) {
            TextView cell = new TextView(parent.getContext());
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(11);
            row.addView(cell, new LinearLayout.LayoutParams(size, size));
        }
        return new RowHolder(row);
    }

    @Override
    public void onBindViewHolder(RowHolder holder, int position) {
        LinearLayout row = (LinearLayout) holder.itemView;
        ((TextView) row.getChildAt(0)).setText(trend.get(position).getIssue());
        for (int v = 0; v < cells[position].length; v++) {
            TextView cell = (TextView) row.getChildAt(v + 1);
            // A count of 0 marks a hit, shown as the value itself (v + first) in white on the red
            // ball; a miss shows its grey count with no background.
            boolean hit = cells[position][v] == 0;
            cell.setText(String.valueOf(hit ? v + first : cells[position][v]));
            cell.setBackgroundResource(hit ? R.drawable.trend_ball_red : 0);
            cell.setTextColor(row.getResources().getColor(hit ? R.color.White : R.color.textGrey3));
        }
    }

    @Override
    public int getItemCount() {
        return trend.size();
    }

    static class RowHolder extends RecyclerView.ViewHolder {
        RowHolder(LinearLayout itemView) {
            super(itemView);
        }
    }
}

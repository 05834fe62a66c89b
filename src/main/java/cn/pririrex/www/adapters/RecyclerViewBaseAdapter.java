/*
 * Base for UltimateRecyclerView adapters over a list of T: it keeps the list, replacing null with
 * an empty one, and reads rows by position through getItem; its ViewHolder only wraps a row view.
 */
package cn.pririrex.www.adapters;

import android.view.View;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.UltimateViewAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewBaseAdapter<T> extends UltimateViewAdapter {
    protected List<T> dataList;

    public RecyclerViewBaseAdapter(List<T> dataList) {
        this.dataList = dataList != null ? dataList : new ArrayList<T>();
    }

    public T getItem(int position) {
        return dataList.get(position);
    }

    public static class ViewHolder extends UltimateRecyclerviewViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }
}

// Stands in for UltimateRecyclerView's multiViewTypes.DataBinder: one view type of an UltimateDifferentViewTypeAdapter.
package com.marshalchen.ultimaterecyclerview.multiViewTypes;

import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

public abstract class DataBinder<T extends UltimateRecyclerviewViewHolder> {
    public DataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
    }

    // newViewHolder
    public abstract T a(ViewGroup parent);

    // bindViewHolder
    public abstract void a(T holder, int position);

    // getItemCount
    public abstract int a();
}

// Stands in for UltimateRecyclerView's multiViewTypes.DataBinder: one view type of an UltimateDifferentViewTypeAdapter.
package com.marshalchen.ultimaterecyclerview.multiViewTypes;

import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

public abstract class DataBinder<T extends UltimateRecyclerviewViewHolder> {
    /**
     * The adapter argument is dropped, whereas the library's DataBinder keeps it.
     */
    public DataBinder(UltimateDifferentViewTypeAdapter dataBindAdapter) {
    }

    public abstract T newViewHolder(ViewGroup parent);

    public abstract void bindViewHolder(T holder, int position);

    public abstract int getItemCount();
}

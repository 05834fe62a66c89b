// Stands in for UltimateRecyclerView's UltimateDifferentViewTypeAdapter: one DataBinder per enum view type.
package com.marshalchen.ultimaterecyclerview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.LinkedHashMap;
import java.util.Map;

public abstract class UltimateDifferentViewTypeAdapter<E extends Enum<E>> extends RecyclerView.Adapter<UltimateRecyclerviewViewHolder> {
    private final Map<Integer, DataBinder> binders = new LinkedHashMap<>();

    public abstract E getEnumFromPosition(int position);

    public void putBinder(E viewType, DataBinder binder) {
        binders.put(viewType.ordinal(), binder);
    }

    public DataBinder getDataBinder(E viewType) {
        return binders.get(viewType.ordinal());
    }

    // Position of the row among the rows of its own type
    public int getBinderPosition(int position) {
        E viewType = getEnumFromPosition(position);
        int binderPosition = -1;
        for (int i = 0; i <= position; i++) {
            if (getEnumFromPosition(i) == viewType) binderPosition++;
        }
        return binderPosition;
    }

    @Override
    public int getItemViewType(int position) {
        return getEnumFromPosition(position).ordinal();
    }

    @Override
    public UltimateRecyclerviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return binders.get(viewType).newViewHolder(parent);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        getDataBinder(getEnumFromPosition(position)).bindViewHolder(holder, getBinderPosition(position));
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (DataBinder binder : binders.values()) count += binder.getItemCount();
        return count;
    }
}

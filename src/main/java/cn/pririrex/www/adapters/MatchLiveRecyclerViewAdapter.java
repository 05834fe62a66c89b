/*
 * Base for match lists with several row types. Each position maps to a Type through the subclass's
 * getItemType, and the binder registered for that Type binds the holder. The item count is the
 * list's size, or 0 when the list is null.
 */
package cn.pririrex.www.adapters;

import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

// Every row type reads the one shared list by its position in the whole list.
public abstract class MatchLiveRecyclerViewAdapter<T> extends UltimateDifferentViewTypeAdapter<MatchLiveRecyclerViewAdapter.Type> {
    public enum Type {MATCH_RECOMMEND, MATCH_RECOMMEND_PERCENT}

    protected List<T> dataList;

    public MatchLiveRecyclerViewAdapter(List<T> dataList) {
        this.dataList = dataList;
    }

    /**
     * Register a binder for each Type that getItemType can return, before rows are bound.
     */
    public void addBinder(Type type, DataBinder binder) {
        putBinder(type, binder);
    }

    public abstract void setData(Object data);

    public abstract Enum getItemType(int position);

    public boolean isEnabled() {
        return false;
    }

    public boolean supportsSpanSize() {
        return false;
    }

    @Override
    public Type getEnumFromPosition(int position) {
        // The cast expects subclasses to return only Type values; any other enum throws
        // ClassCastException.
        return (Type) getItemType(position);
    }

    @Override
    public void onBindViewHolder(UltimateRecyclerviewViewHolder holder, int position) {
        getDataBinder(getEnumFromPosition(position)).bindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return dataList == null ? 0 : dataList.size();
    }
}

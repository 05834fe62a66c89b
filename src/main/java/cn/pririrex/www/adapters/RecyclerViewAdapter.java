/*
 * Base RecyclerView adapter over MultiItemEntity rows, where each row's item type is its view type
 * and, through getLayoutRes, picks its layout. onCreateViewHolder inflates that layout with data
 * binding where possible and plainly otherwise, and onBindViewHolder hands every row to the
 * subclass's bindItem. The add, append, prepend and replace methods change the shared entries list
 * and then send the matching RecyclerView notification, so the list should be changed through
 * them.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import cn.pririrex.www.holders.RecyclerViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerViewAdapter<T extends MultiItemEntity> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    protected List<T> entries;

    public RecyclerViewAdapter(List<T> entries) {
        // A null list becomes an empty ArrayList; a given list is kept by reference, so outside
        // changes to it show up here.
        this.entries = entries != null ? entries : new ArrayList<T>();
    }

    public abstract int getLayoutRes(int viewType);

    public abstract void bindItem(RecyclerViewHolder holder, int position);

    @Deprecated
    public void bindItemLegacy(RecyclerViewHolder holder, int tag, int position, T item) {
    }

    public void onViewAttached(RecyclerViewHolder holder) {
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, getLayoutRes(viewType), parent, false);
        // A null binding falls back to plain inflation, and the holder is then left with neither
        // binding field set.
        if (binding == null) {
            return new RecyclerViewHolder(inflater.inflate(getLayoutRes(viewType), parent, false));
        }
        RecyclerViewHolder holder = new RecyclerViewHolder(binding.getRoot());
        // View types 2, 3, 6 and 8 store their binding as headerBinding, every other type as
        // binding.
        if (viewType == 2 || viewType == 3 || viewType == 6 || viewType == 8) {
            holder.headerBinding = binding;
        } else {
            holder.binding = binding;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindItem((RecyclerViewHolder) holder, position);
    }

    @Override
    public int getItemViewType(int position) {
        return entries.get(position).getItemType();
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }

    public List<T> getItems() {
        return entries;
    }

    public int getTopItemCount() {
        int count = 0;
        // Counts the rows before the first row of item type 2; e.g. types [1, 1, 2, 1] give 2, and
        // a list with no type 2 gives its full size.
        while (count < entries.size() && entries.get(count).getItemType() != 2) {
            count++;
        }
        return count;
    }

    public void addItem(int position, T item) {
        entries.add(position, item);
        notifyItemInserted(position);
    }

    public void appendItem(T item) {
        addItem(entries.size(), item);
    }

    public void addItems(List<T> items) {
        int start = entries.size();
        // The start index is read before addAll so the notification names the first new position;
        // e.g. 5 entries plus 3 new report inserted positions 5 to 7.
        entries.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    public void prependItems(List<T> items) {
        entries.addAll(0, items);
        notifyItemRangeInserted(0, items.size());
    }

    public void replaceItems(List<T> items) {
        entries.clear();
        entries.addAll(items);
        // A full replace uses notifyDataSetChanged because old and new rows are not matched one by
        // one.
        notifyDataSetChanged();
    }
}

/*
 * Base for lists of users shown in data-bound rows; subclasses give the row layout and bind the
 * user. When the list is empty and an empty state is set, the adapter reports one item of type 3,
 * and the EmptyStateAdapter creates and binds its holder. Otherwise rows are FansFocusViewHolder
 * objects inflated through DataBindingUtil. New pages are appended into the same list the base
 * adapter holds.
 */
package cn.pririrex.www.adapters;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.listitems.EmptyStateAdapter;

import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;

import java.util.List;

/** Users (follows or fans) in data-bound rows; with an empty state set, an empty list shows its one row. */
public abstract class CircleFansFocusBaseAdapter extends RecyclerViewBaseAdapter<FocusFansInfo.UserInfo> {
    private static final int TYPE_EMPTY = 3;
    protected List<FocusFansInfo.UserInfo> userList;
    private EmptyStateAdapter emptyState;

    public CircleFansFocusBaseAdapter(List<FocusFansInfo.UserInfo> list) {
        super(list);
        // userList is the very list object the base class keeps as dataList, so changes through
        // either name affect the same list.
        userList = dataList;
    }

    public static class FansFocusViewHolder extends RecyclerView.ViewHolder {
        private final ViewDataBinding binding;

        FansFocusViewHolder(ViewDataBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        public ViewDataBinding getBinding() {
            return binding;
        }
    }

    public abstract int getLayoutId();

    public CircleFansFocusBaseAdapter setEmptyState(EmptyStateAdapter emptyState) {
        this.emptyState = emptyState;
        return this;
    }

    public void appendItems(List<FocusFansInfo.UserInfo> list) {
        // Skips appending the list to itself and skips empty pages, so no change notification
        // fires without new rows.
        if (list != userList && !list.isEmpty()) {
            userList.addAll(list);
            notifyDataSetChanged();
        }
    }

    private boolean showsEmpty() {
        return userList.isEmpty() && emptyState != null;
    }

    @Override
    public int getAdapterItemCount() {
        // An empty list gives 0 rows without an empty state and exactly 1 with one.
        return showsEmpty() ? 1 : userList.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showsEmpty() ? TYPE_EMPTY : super.getItemViewType(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // emptyState is non-null here, since type 3 is only reported while showsEmpty is true.
        return viewType == TYPE_EMPTY ? emptyState.newViewHolder(parent) : super.onCreateViewHolder(parent, viewType);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent) {
        return new FansFocusViewHolder(DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()), getLayoutId(), parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof FansFocusViewHolder) {
            // Forwards to the two-argument bind, which subclasses override; payloads are ignored.
            onBindViewHolder(holder, position);
        } else if (showsEmpty()) {
            // The empty row is bound only while the list is still empty.
            emptyState.bindViewHolder((UltimateRecyclerviewViewHolder) holder, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // the subclasses bind the user into the row
    }
}

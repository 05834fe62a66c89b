/*
 * Binds fan or follow rows with the item_my_fans layout on top of CircleFansFocusBaseAdapter, and
 * in selectable mode marks a leading run of rows as checked.
 */
package cn.pririrex.www.adapters;

import android.support.v7.widget.RecyclerView;

import cn.pririrex.www.entities.FocusFansInfo;

import com.app.qqzb.R;
import com.app.vipc.livelobby.ItemMyFansBinding;

import java.util.List;

public class CircleFansFocusSimpleAdater extends CircleFansFocusBaseAdapter {
    private boolean selectable = false;
    private int selectedCount;

    public CircleFansFocusSimpleAdater(List<FocusFansInfo.UserInfo> list) {
        super(list);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        ItemMyFansBinding binding = (ItemMyFansBinding) ((CircleFansFocusBaseAdapter.FansFocusViewHolder) holder).getBinding();
        binding.setUserInfo(this.userList.get(position));
        // When selectable is false, setChecked is never called, so a recycled binding keeps
        // whatever checked state it last had.
        if (isSelectable()) {
            // Example: selectedCount 3 checks positions 0 to 2 and clears position 3 onward; the
            // selection is always a prefix of the list, never a choice of specific users.
            if (position < getSelectedCount()) {
                binding.setChecked(true);
            } else {
                binding.setChecked(false);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_my_fans;
    }

    public boolean isSelectable() {
        return this.selectable;
    }

    public void setSelectable(boolean selectable) {
        this.selectable = selectable;
    }

    public int getSelectedCount() {
        return this.selectedCount;
    }

    public void setSelectedCount(int selectedCount) {
        this.selectedCount = selectedCount;
    }
}

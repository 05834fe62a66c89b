/*
 * A RecyclerView row holder with two public data-binding slots, binding and headerBinding, which
 * callers assign after construction; the constructor sets neither.
 */
package cn.pririrex.www.holders;

import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class RecyclerViewHolder extends RecyclerView.ViewHolder {
    public ViewDataBinding binding;
    public ViewDataBinding headerBinding;

    public RecyclerViewHolder(View itemView) {
        super(itemView);
    }
}

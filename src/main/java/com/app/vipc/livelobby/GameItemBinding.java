/*
 * Binds a navigation entry's name to a text view and exposes the item's icon view for other code
 * to load. The icon is found by its id through the static map, not by a binding tag. No value is
 * bound to it here.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.pririrex.www.entities.NavigationInfo;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.BR;
import com.app.vipc.R;

public class GameItemBinding extends PlainBinding {

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The icon's id maps to slot 2 of the array that mapBindings returns.
        VIEWS_WITH_IDS.put(R.id.icon, 2);
    }
    private final TextView nameText;
    public final ImageView icon;
    private NavigationInfo info;

    public GameItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS);
        this.nameText = (TextView) bindings[1];
        this.nameText.setTag(null);
        this.icon = (ImageView) bindings[2];
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.info:
                setInfo((NavigationInfo) variable);
                return true;
        }
        return false;
    }

    public void setInfo(NavigationInfo info) {
        this.info = info;
        changed(BR.info);
    }

    @Override
    protected void bindViews() {
        // With no info, the name is set to null.
        TextViewBindingAdapter.setText(this.nameText, info != null ? info.getName() : null);
    }
}

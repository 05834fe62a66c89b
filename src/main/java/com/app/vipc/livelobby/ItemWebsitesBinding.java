/*
 * Binds a ranked row of navigation entries: a one-based rank taken from the position, and the
 * entry's name. The icon and the container are located by id and left public for other code; this
 * binding writes nothing to them.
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

public class ItemWebsitesBinding extends PlainBinding {

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The ids map to slots 3 and 4, after the root and the two tagged text views.
        VIEWS_WITH_IDS.put(R.id.icon, 3);
        VIEWS_WITH_IDS.put(R.id.container, 4);
    }
    private final TextView rankText;
    private final TextView nameText;
    public final ImageView icon;
    public final View container;
    private NavigationInfo info;
    private int position;

    public ItemWebsitesBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Five slots in all: 0 root, 1 rank, 2 name, 3 icon and 4 container.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS);
        this.rankText = (TextView) bindings[1];
        this.rankText.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.icon = (ImageView) bindings[3];
        this.container = (View) bindings[4];
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.info:
                setInfo((NavigationInfo) variable);
                return true;
            case BR.position:
                setPosition((Integer) variable);
                return true;
        }
        return false;
    }

    public void setInfo(NavigationInfo info) {
        this.info = info;
        changed(BR.info);
    }

    public void setPosition(int position) {
        this.position = position;
        changed(BR.position);
    }

    @Override
    protected void bindViews() {
        // Position 0 shows rank 1, and the rank is written even when no info is set.
        TextViewBindingAdapter.setText(this.rankText, String.valueOf(position + 1));
        // With no info, the name is set to null.
        TextViewBindingAdapter.setText(this.nameText, info != null ? info.getName() : null);
    }
}

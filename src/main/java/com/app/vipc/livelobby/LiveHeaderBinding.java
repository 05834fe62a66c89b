/*
 * Exposes a header's title text and data icon, both found by id, and its root as the header
 * container. No variables are bound.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.R;

public class LiveHeaderBinding extends PlainBinding {

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.titleText, 1);
        VIEWS_WITH_IDS.put(R.id.dataIcon, 2);
    }
    public final TextView titleText;
    public final View headerContainer;
    public final View dataIcon;

    public LiveHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, VIEWS_WITH_IDS);
        this.titleText = (TextView) bindings[1];
        // Slot 0 of mapBindings is the root view, so headerContainer and the binding's root are
        // the same view.
        this.headerContainer = (View) bindings[0];
        this.dataIcon = (View) bindings[2];
        ready(root);
    }
}

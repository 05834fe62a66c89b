/*
 * Gives access to a fragment's sticky head container, its head text and a floating action view,
 * all located by id. No variables are bound, so each pass leaves these views as other code set
 * them.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.R;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;

public class LiveFragmentBinding extends PlainBinding {

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.stickyHeadContainer, 1);
        VIEWS_WITH_IDS.put(R.id.stickyHeadText, 2);
        VIEWS_WITH_IDS.put(R.id.floatActionView, 3);
    }
    public final StickyHeadContainer stickyHeadContainer;
    public final TextView stickyHeadText;
    public final View floatActionView;

    public LiveFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Four slots: the root, plus the three id-mapped views at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS);
        this.stickyHeadContainer = (StickyHeadContainer) bindings[1];
        this.stickyHeadText = (TextView) bindings[2];
        this.floatActionView = (View) bindings[3];
        ready(root);
    }
}

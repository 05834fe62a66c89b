package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.app.vipc.R;
import com.oubowu.stickyitemdecoration.StickyHeadContainer;

public class LiveFragmentBinding extends ViewDataBinding {

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.stickyHeadContainer, 1);
        VIEWS_WITH_IDS.put(R.id.stickyHeadText, 2);
        VIEWS_WITH_IDS.put(R.id.floatActionView, 3);
    }
    public final StickyHeadContainer stickyHeadContainer;
    public final TextView stickyHeadText;
    public final View floatActionView;
    private long dirtyFlags = -1L;

    public LiveFragmentBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, VIEWS_WITH_IDS);
        this.stickyHeadContainer = (StickyHeadContainer) bindings[1];
        this.stickyHeadText = (TextView) bindings[2];
        this.floatActionView = (View) bindings[3];
        root.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
    }
}

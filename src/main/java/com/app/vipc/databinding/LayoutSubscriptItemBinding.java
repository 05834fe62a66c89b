package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.CheckBox;
import cn.pririrex.www.adapters.SubscriptRecyclerViewAdapter;
import cn.pririrex.www.entities.SubscribeArticlesInfo.RecommendSubItem;
import com.app.vipc.BR;

public class LayoutSubscriptItemBinding extends ViewDataBinding {

    private final CheckBox leftCheck;
    private final CheckBox rightCheck;
    private RecommendSubItem leftItem;
    private RecommendSubItem rightItem;
    private long dirtyFlags = -1L;

    public LayoutSubscriptItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.leftCheck = (CheckBox) bindings[1];
        this.leftCheck.setTag(null);
        this.rightCheck = (CheckBox) bindings[2];
        this.rightCheck.setTag(null);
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
        switch (variableId) {
            case BR.leftItem:
                setLeftItem((RecommendSubItem) variable);
                return true;
            case BR.rightItem:
                setRightItem((RecommendSubItem) variable);
                return true;
        }
        return false;
    }

    public void setLeftItem(RecommendSubItem leftItem) {
        this.leftItem = leftItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.leftItem);
        super.requestRebind();
    }

    public void setRightItem(RecommendSubItem rightItem) {
        this.rightItem = rightItem;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.rightItem);
        super.requestRebind();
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
        if (dirtyFlags != 0) {
            this.leftCheck.setTag(leftItem);
            SubscriptRecyclerViewAdapter.setSubscriptText(this.leftCheck, leftItem);
            this.rightCheck.setTag(rightItem);
            SubscriptRecyclerViewAdapter.setSubscriptText(this.rightCheck, rightItem);
        }
    }
}

package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import cn.pririrex.www.entities.AdvertInfo;
import com.app.vipc.BR;

public class ActivityResultDetailBinding extends ViewDataBinding {

    private final TextView bottomThree;
    private AdvertInfo advert;
    private long dirtyFlags = -1L;

    public ActivityResultDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.bottomThree = (TextView) bindings[1];
        this.bottomThree.setTag(null);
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
            case BR.advert:
                setAdvert((AdvertInfo) variable);
                return true;
        }
        return false;
    }

    public void setAdvert(AdvertInfo advert) {
        this.advert = advert;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.advert);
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
            if (advert != null && advert.getContent() != null) {
                TextViewBindingAdapter.setText(this.bottomThree, advert.getContent().getTitle());
            }
        }
    }
}

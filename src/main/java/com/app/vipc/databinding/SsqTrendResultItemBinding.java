package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;
import cn.pririrex.www.adapters.SsqTrendResultAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;
import com.app.vipc.BR;

public class SsqTrendResultItemBinding extends ViewDataBinding {

    private final TextView issueText;
    private final TextView resultText;
    private TrendSsqInfo.TrendEntity entity;
    private int position;
    private int count;
    private long dirtyFlags = -1L;

    public SsqTrendResultItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.issueText = (TextView) bindings[1];
        this.issueText.setTag(null);
        this.resultText = (TextView) bindings[2];
        this.resultText.setTag(null);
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
            case BR.entity:
                setEntity((TrendSsqInfo.TrendEntity) variable);
                return true;
            case BR.position:
                setPosition((Integer) variable);
                return true;
            case BR.count:
                setCount((Integer) variable);
                return true;
        }
        return false;
    }

    public void setEntity(TrendSsqInfo.TrendEntity entity) {
        this.entity = entity;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.entity);
        super.requestRebind();
    }

    public void setPosition(int position) {
        this.position = position;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.position);
        super.requestRebind();
    }

    public void setCount(int count) {
        this.count = count;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.count);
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
            this.issueText.setTag(count);
            if (entity != null) {
                SsqTrendResultAdapter.setIssueText(this.issueText, entity, position);
                SsqTrendResultAdapter.setResultText(this.resultText, entity);
            }
        }
    }
}

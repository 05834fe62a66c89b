package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.utils.ImageBindings;
import com.app.vipc.BR;

public class ItemMyFansBinding extends ViewDataBinding {

    private final ImageView avatar;
    private final TextView nameText;
    private final CheckBox checkBox;
    private FocusFansInfo.UserInfo userInfo;
    private boolean checked;
    private long dirtyFlags = -1L;

    public ItemMyFansBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.checkBox = (CheckBox) bindings[3];
        this.checkBox.setTag(null);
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
            case BR.userInfo:
                setUserInfo((FocusFansInfo.UserInfo) variable);
                return true;
            case BR.checked:
                setChecked((Boolean) variable);
                return true;
        }
        return false;
    }

    public void setUserInfo(FocusFansInfo.UserInfo userInfo) {
        this.userInfo = userInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.userInfo);
        super.requestRebind();
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.checked);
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
            if (userInfo != null) {
                ImageBindings.bindImageUrl(this.avatar, userInfo.getAvatar());
                TextViewBindingAdapter.setText(this.nameText, userInfo.getNickname());
            }
            CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
        }
    }
}

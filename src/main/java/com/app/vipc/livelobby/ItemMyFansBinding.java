/*
 * Binds one row of a fans list: an avatar image and a nickname from a user record, plus a checked
 * state on a check box. Both setters dirty the binding. The next pass reloads the avatar and name
 * when a user is set, and always applies the checked flag.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.CompoundButtonBindingAdapter;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;
import cn.pririrex.www.entities.FocusFansInfo;
import cn.pririrex.www.utils.ImageBindings;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.BR;

public class ItemMyFansBinding extends PlainBinding {

    private final ImageView avatar;
    private final TextView nameText;
    private final CheckBox checkBox;
    private FocusFansInfo.UserInfo userInfo;
    private boolean checked;

    public ItemMyFansBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Four slots: the root, then the avatar, name and check box at 1 to 3.
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.avatar = (ImageView) bindings[1];
        this.avatar.setTag(null);
        this.nameText = (TextView) bindings[2];
        this.nameText.setTag(null);
        this.checkBox = (CheckBox) bindings[3];
        this.checkBox.setTag(null);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.userInfo:
                setUserInfo((FocusFansInfo.UserInfo) variable);
                return true;
            case BR.checked:
                // The variable is unboxed, so it must be a non-null Boolean.
                setChecked((Boolean) variable);
                return true;
        }
        return false;
    }

    public void setUserInfo(FocusFansInfo.UserInfo userInfo) {
        this.userInfo = userInfo;
        changed(BR.userInfo);
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        changed(BR.checked);
    }

    @Override
    protected void bindViews() {
        // Without a user, the avatar and name keep their earlier content.
        if (userInfo != null) {
            ImageBindings.bindImageUrl(this.avatar, userInfo.getAvatar());
            TextViewBindingAdapter.setText(this.nameText, userInfo.getNickname());
        }
        // This is applied outside the null check, so the box tracks checked even for a row with no
        // user.
        CompoundButtonBindingAdapter.setChecked(this.checkBox, checked);
    }
}

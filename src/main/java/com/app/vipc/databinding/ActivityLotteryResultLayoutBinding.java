/*
 * Binds a layout with no variables: mapBindings is asked for the root slot alone, and the
 * inherited empty bindViews leaves every view untouched.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class ActivityLotteryResultLayoutBinding extends PlainBinding {

    public ActivityLotteryResultLayoutBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        mapBindings(bindingComponent, root, 1, null, null);
        ready(root);
    }
}

/*
 * Uses TitleBinding unchanged: the layout's root text view shows the title variable.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class LayoutSubscriptTitleBinding extends TitleBinding {

    public LayoutSubscriptTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

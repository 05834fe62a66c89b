/*
 * Maps the root of its layout and nothing else; with no variables, every binding pass leaves the
 * views as they are.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class FragmentSsqTrendResultBinding extends PlainBinding {

    public FragmentSsqTrendResultBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        mapBindings(bindingComponent, root, 1, null, null);
        ready(root);
    }
}

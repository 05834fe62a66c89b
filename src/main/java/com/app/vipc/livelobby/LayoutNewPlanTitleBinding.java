/*
 * A title layout bound by TitleBinding unchanged: the string given to setTitle is shown in the
 * root text view.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.view.View;
import com.app.vipc.databinding.TitleBinding;

public class LayoutNewPlanTitleBinding extends TitleBinding {

    public LayoutNewPlanTitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

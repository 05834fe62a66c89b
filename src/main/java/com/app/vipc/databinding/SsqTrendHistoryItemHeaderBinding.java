/*
 * A header row binding that uses TitleBinding as is: its root text view shows the title.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;

public class SsqTrendHistoryItemHeaderBinding extends TitleBinding {

    public SsqTrendHistoryItemHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
    }
}

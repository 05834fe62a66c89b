/*
 * Base for layouts whose root is itself the title text view. The constructor takes slot 0 of
 * mapBindings as that view, and every binding pass copies the title string into it.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import com.app.vipc.BR;

/** A binding of a layout whose root is one TextView, showing the variable "title". */
public abstract class TitleBinding extends PlainBinding {

    private final TextView titleText;
    private String title;

    protected TitleBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        // Slot 0 is the root, and ready below clears its tag, so no setTag(null) is needed here.
        this.titleText = (TextView) bindings[0];
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.title:
                setTitle((String) variable);
                return true;
        }
        // Any id other than the title is refused, so the caller can tell the variable was not
        // taken.
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
        changed(BR.title);
    }

    @Override
    protected void bindViews() {
        TextViewBindingAdapter.setText(this.titleText, title);
    }
}

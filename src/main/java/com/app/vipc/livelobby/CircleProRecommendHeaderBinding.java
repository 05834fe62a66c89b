/*
 * Shows a title and a content string in two text views. Each string has its own setter, also
 * reached through setVariable, yet any change dirties the binding as a whole. Each pass therefore
 * rewrites both views from the current fields.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.BR;

public class CircleProRecommendHeaderBinding extends PlainBinding {

    private final TextView titleText;
    private final TextView contentText;
    private String title;
    private String content;

    public CircleProRecommendHeaderBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Three slots: the root, the title view at 1 and the content view at 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.contentText = (TextView) bindings[2];
        this.contentText.setTag(null);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.title:
                setTitle((String) variable);
                return true;
            case BR.content:
                setContent((String) variable);
                return true;
        }
        // Unknown ids return false and leave both fields untouched.
        return false;
    }

    public void setTitle(String title) {
        this.title = title;
        changed(BR.title);
    }

    public void setContent(String content) {
        this.content = content;
        changed(BR.content);
    }

    @Override
    protected void bindViews() {
        // Null strings are passed on to the views as they are.
        TextViewBindingAdapter.setText(this.titleText, title);
        TextViewBindingAdapter.setText(this.contentText, content);
    }
}

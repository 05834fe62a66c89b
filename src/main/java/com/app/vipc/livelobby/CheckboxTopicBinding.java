/*
 * Binds a topic string to a check box that is itself the layout root. setTopic marks the binding
 * dirty, and the next pass writes the topic as the box's label.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.CheckBox;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.BR;

public class CheckboxTopicBinding extends PlainBinding {

    private final CheckBox topicCheck;
    private String topic;

    public CheckboxTopicBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // One slot: the root, used directly as the check box; ready clears its tag.
        final Object[] bindings = mapBindings(bindingComponent, root, 1, null, null);
        this.topicCheck = (CheckBox) bindings[0];
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.topic:
                setTopic((String) variable);
                return true;
        }
        return false;
    }

    public void setTopic(String topic) {
        this.topic = topic;
        changed(BR.topic);
    }

    @Override
    protected void bindViews() {
        // A CheckBox is a TextView, so the text adapter applies to it.
        TextViewBindingAdapter.setText(this.topicCheck, topic);
    }
}

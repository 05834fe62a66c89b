/*
 * Shows one string, the period, in a single text view. setPeriod, or setVariable with the period
 * id, stores the string and marks the binding dirty, and the next binding pass copies it into the
 * view.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import com.app.vipc.BR;

public class FragmentSsqTrendHistoryBinding extends PlainBinding {

    private final TextView periodText;
    private String period;

    public FragmentSsqTrendHistoryBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Two slots: 0 is the root, 1 the tagged text view.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.periodText = (TextView) bindings[1];
        this.periodText.setTag(null);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.period:
                setPeriod((String) variable);
                return true;
        }
        return false;
    }

    public void setPeriod(String period) {
        this.period = period;
        changed(BR.period);
    }

    @Override
    protected void bindViews() {
        // The period is passed on as it is, so the first pass, run before any setter, writes null.
        TextViewBindingAdapter.setText(this.periodText, period);
    }
}

/*
 * Binds one result row from a trend entity, its position and a count. Any setter marks the binding
 * dirty. The next pass stores count as the issue view's tag and, when an entity is present, lets
 * the adapter's helpers fill the issue text, which also receives the position, and the result
 * text.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.TextView;
import cn.pririrex.www.adapters.SsqTrendResultAdapter;
import cn.pririrex.www.entities.TrendSsqInfo;
import com.app.vipc.BR;

public class SsqTrendResultItemBinding extends PlainBinding {

    private final TextView issueText;
    private final TextView resultText;
    private TrendSsqInfo.TrendEntity entity;
    private int position;
    private int count;

    public SsqTrendResultItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Three slots: the root, then the issue and result text views.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.issueText = (TextView) bindings[1];
        this.issueText.setTag(null);
        this.resultText = (TextView) bindings[2];
        this.resultText.setTag(null);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.entity:
                setEntity((TrendSsqInfo.TrendEntity) variable);
                return true;
            case BR.position:
                setPosition((Integer) variable);
                return true;
            case BR.count:
                setCount((Integer) variable);
                return true;
        }
        return false;
    }

    public void setEntity(TrendSsqInfo.TrendEntity entity) {
        this.entity = entity;
        changed(BR.entity);
    }

    public void setPosition(int position) {
        this.position = position;
        changed(BR.position);
    }

    public void setCount(int count) {
        this.count = count;
        changed(BR.count);
    }

    @Override
    protected void bindViews() {
        // The tag is set on every pass, even with no entity, and before the helpers below run.
        this.issueText.setTag(count);
        // Without an entity, both texts keep whatever they showed before.
        if (entity != null) {
            SsqTrendResultAdapter.setIssueText(this.issueText, entity, position);
            SsqTrendResultAdapter.setResultText(this.resultText, entity);
        }
    }
}

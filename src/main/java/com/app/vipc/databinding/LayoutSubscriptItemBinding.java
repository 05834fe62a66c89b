/*
 * Binds two recommended items side by side, one per check box. Either item is set on its own,
 * through its setter or setVariable, but any change marks the whole binding dirty. The next pass
 * therefore rewrites both check boxes, tagging each with its item and handing both to the
 * adapter's text helper.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.view.View;
import android.widget.CheckBox;
import cn.pririrex.www.adapters.SubscriptRecyclerViewAdapter;
import cn.pririrex.www.entities.SubscribeArticlesInfo.RecommendSubItem;
import com.app.vipc.BR;

public class LayoutSubscriptItemBinding extends PlainBinding {

    private final CheckBox leftCheck;
    private final CheckBox rightCheck;
    private RecommendSubItem leftItem;
    private RecommendSubItem rightItem;

    public LayoutSubscriptItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Three slots: the root, then the two tagged check boxes at 1 and 2.
        final Object[] bindings = mapBindings(bindingComponent, root, 3, null, null);
        this.leftCheck = (CheckBox) bindings[1];
        this.leftCheck.setTag(null);
        this.rightCheck = (CheckBox) bindings[2];
        this.rightCheck.setTag(null);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.leftItem:
                setLeftItem((RecommendSubItem) variable);
                return true;
            case BR.rightItem:
                setRightItem((RecommendSubItem) variable);
                return true;
        }
        return false;
    }

    public void setLeftItem(RecommendSubItem leftItem) {
        this.leftItem = leftItem;
        changed(BR.leftItem);
    }

    public void setRightItem(RecommendSubItem rightItem) {
        this.rightItem = rightItem;
        changed(BR.rightItem);
    }

    @Override
    protected void bindViews() {
        // The tag is set before the text helper runs, and a null item leaves the box with a null
        // tag.
        this.leftCheck.setTag(leftItem);
        SubscriptRecyclerViewAdapter.setSubscriptText(this.leftCheck, leftItem);
        this.rightCheck.setTag(rightItem);
        SubscriptRecyclerViewAdapter.setSubscriptText(this.rightCheck, rightItem);
    }
}

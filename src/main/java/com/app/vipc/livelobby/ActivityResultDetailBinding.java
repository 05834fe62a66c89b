/*
 * Shows the title of an advert's content in one text view. setAdvert stores the advert and
 * requests a rebind, and the next pass writes the title only when both the advert and its content
 * exist.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import cn.pririrex.www.entities.AdvertInfo;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.BR;

public class ActivityResultDetailBinding extends PlainBinding {

    private final TextView bottomThree;
    private AdvertInfo advert;

    public ActivityResultDetailBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Two slots: the root, and the tagged text view at 1.
        final Object[] bindings = mapBindings(bindingComponent, root, 2, null, null);
        this.bottomThree = (TextView) bindings[1];
        this.bottomThree.setTag(null);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.advert:
                setAdvert((AdvertInfo) variable);
                return true;
        }
        return false;
    }

    public void setAdvert(AdvertInfo advert) {
        this.advert = advert;
        changed(BR.advert);
    }

    @Override
    protected void bindViews() {
        // If either is null, the view keeps its previous text, so clearing the advert does not
        // blank it.
        if (advert != null && advert.getContent() != null) {
            TextViewBindingAdapter.setText(this.bottomThree, advert.getContent().getTitle());
        }
    }
}

/*
 * Shows one recommended match: its display time, its home and guest sides, and a label for the bet
 * type. Either variable dirties the whole binding. Each pass writes the bet label first, then the
 * match fields when a match is set.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import cn.pririrex.www.entities.CircleMatchRecInfo;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.BR;

public class LayoutCircleMatchRecommendBinding extends PlainBinding {

    private final TextView timeText;
    private final TextView homeText;
    private final TextView guestText;
    private final TextView betTypeText;
    private int betType;
    private CircleMatchRecInfo matchInfo;

    public LayoutCircleMatchRecommendBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Five slots: the root, and four tagged text views at 1 to 4.
        final Object[] bindings = mapBindings(bindingComponent, root, 5, null, null);
        this.timeText = (TextView) bindings[1];
        this.timeText.setTag(null);
        this.homeText = (TextView) bindings[2];
        this.homeText.setTag(null);
        this.guestText = (TextView) bindings[3];
        this.guestText.setTag(null);
        this.betTypeText = (TextView) bindings[4];
        this.betTypeText.setTag(null);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.betType:
                // The value is unboxed from Integer, so the variable must not be null.
                setBetType((Integer) variable);
                return true;
            case BR.matchInfo:
                setMatchInfo((CircleMatchRecInfo) variable);
                return true;
        }
        return false;
    }

    public void setBetType(int betType) {
        this.betType = betType;
        changed(BR.betType);
    }

    public void setMatchInfo(CircleMatchRecInfo matchInfo) {
        this.matchInfo = matchInfo;
        changed(BR.matchInfo);
    }

    @Override
    protected void bindViews() {
        // Only 0 picks the first label; any other value, 1 or negative alike, picks the second.
        TextViewBindingAdapter.setText(this.betTypeText, betType == 0 ? "胜平负" : "让球胜平负");
        // Without a match, the three match views keep their earlier text.
        if (matchInfo != null) {
            TextViewBindingAdapter.setText(this.timeText, matchInfo.getDisplayTime());
            TextViewBindingAdapter.setText(this.homeText, matchInfo.getHome());
            TextViewBindingAdapter.setText(this.guestText, matchInfo.getGuest());
        }
    }
}

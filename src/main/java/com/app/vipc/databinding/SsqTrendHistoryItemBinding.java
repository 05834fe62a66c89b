/*
 * Fills one row of a trend table with a ball number and two counts, one taken from summary and one
 * from all. The row's position picks both the colour list, red or blue, and the index into that
 * list, while first shifts the printed ball number. Summary, all and position trigger a rebind
 * through changed; first does not.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.TextView;
import cn.pririrex.www.entities.TrendSsqInfo;
import com.app.vipc.BR;

public class SsqTrendHistoryItemBinding extends PlainBinding {

    private final TextView ballText;
    private final TextView summaryText;
    private final TextView allText;
    private TrendSsqInfo.Summary summary;
    private TrendSsqInfo.Summary all;
    private int position;
    /**
     * Defaults to 1, so ball numbers print from 01.
     */
    private int first = 1;

    public SsqTrendHistoryItemBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        final Object[] bindings = mapBindings(bindingComponent, root, 4, null, null);
        this.ballText = (TextView) bindings[1];
        this.ballText.setTag(null);
        this.summaryText = (TextView) bindings[2];
        this.summaryText.setTag(null);
        this.allText = (TextView) bindings[3];
        this.allText.setTag(null);
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.summary:
                setSummary((TrendSsqInfo.Summary) variable);
                return true;
            case BR.all:
                setAll((TrendSsqInfo.Summary) variable);
                return true;
            case BR.position:
                setPosition((Integer) variable);
                return true;
        }
        return false;
    }

    public void setSummary(TrendSsqInfo.Summary summary) {
        this.summary = summary;
        changed(BR.summary);
    }

    public void setAll(TrendSsqInfo.Summary all) {
        this.all = all;
        changed(BR.all);
    }

    public void setPosition(int position) {
        this.position = position;
        changed(BR.position);
    }

    /** The number the first row of each block counts: 1, or 0 where the numbers start at 0 (七星彩). */
    public void setFirst(int first) {
        // No dirty flag or rebind is raised here, so a new value shows only at the next pass that
        // another setter or invalidateAll triggers.
        this.first = first;
    }

    @Override
    protected void bindViews() {
        // Both summaries are needed; if either is missing, the three views keep their earlier
        // text.
        if (summary != null && all != null) {
            // Rows 1..red count are the red balls, the blue balls follow the second header
            int redCount = summary.getRed().size();
            boolean red = position <= redCount;
            // With 33 red balls, position 33 gives red index 32 and position 35 gives blue index
            // 0, while positions 0 and 34 would give index -1.
            int index = red ? position - 1 : position - redCount - 2;
            // Index 0 with first 1 prints 01; with first 0 it prints 00; index 9 with first 1
            // prints 10.
            TextViewBindingAdapter.setText(this.ballText, String.format("%02d", index + first));
            TextViewBindingAdapter.setText(this.summaryText, String.valueOf((red ? summary.getRed() : summary.getBlue()).get(index)));
            TextViewBindingAdapter.setText(this.allText, String.valueOf((red ? all.getRed() : all.getBlue()).get(index)));
        }
    }
}

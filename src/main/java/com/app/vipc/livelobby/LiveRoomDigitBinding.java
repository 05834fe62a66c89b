/*
 * Binds a live room's draw header: the league title, issue number and draw time come from the
 * match model on each pass. The status, countdown and result views are found by id and left public
 * for outside code to drive; this class never writes to them. Info arrives through setInfo or
 * setVariable, and each marks the binding dirty.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import cn.pririrex.www.entities.LiveMatchInfo;
import com.app.vipc.databinding.PlainBinding;
import com.app.vipc.BR;
import com.app.vipc.R;

public class LiveRoomDigitBinding extends PlainBinding {

    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        // The id-located views take slots 4 to 10, after the root and the three tagged text views
        // at 1 to 3.
        VIEWS_WITH_IDS.put(R.id.statusLayout, 4);
        VIEWS_WITH_IDS.put(R.id.countdownLayout, 5);
        VIEWS_WITH_IDS.put(R.id.statusLabel, 6);
        VIEWS_WITH_IDS.put(R.id.resultText, 7);
        VIEWS_WITH_IDS.put(R.id.hourText, 8);
        VIEWS_WITH_IDS.put(R.id.minuteText, 9);
        VIEWS_WITH_IDS.put(R.id.secondText, 10);
    }
    private final TextView titleText;
    private final TextView issueText;
    private final TextView timeText;
    public final View statusLayout;
    public final View countdownLayout;
    public final TextView statusLabel;
    public final TextView resultText;
    public final TextView hourText;
    public final TextView minuteText;
    public final TextView secondText;
    private LiveMatchInfo info;

    public LiveRoomDigitBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Eleven slots: 0 is the root, 1 to 3 are tagged views and 4 to 10 are found by id.
        final Object[] bindings = mapBindings(bindingComponent, root, 11, null, VIEWS_WITH_IDS);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.issueText = (TextView) bindings[2];
        this.issueText.setTag(null);
        this.timeText = (TextView) bindings[3];
        this.timeText.setTag(null);
        this.statusLayout = (View) bindings[4];
        this.countdownLayout = (View) bindings[5];
        this.statusLabel = (TextView) bindings[6];
        this.resultText = (TextView) bindings[7];
        this.hourText = (TextView) bindings[8];
        this.minuteText = (TextView) bindings[9];
        this.secondText = (TextView) bindings[10];
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.info:
                setInfo((LiveMatchInfo) variable);
                return true;
        }
        return false;
    }

    public void setInfo(LiveMatchInfo info) {
        this.info = info;
        changed(BR.info);
    }

    @Override
    protected void bindViews() {
        // With no info or no model, the three texts keep their earlier content.
        if (info != null && info.getModel() != null) {
            TextViewBindingAdapter.setText(this.titleText, info.getModel().getLeague());
            // String concatenation turns a null issue into the word null between the fixed
            // literals.
            TextViewBindingAdapter.setText(this.issueText, "第" + info.getModel().getIssue() + "期");
            TextViewBindingAdapter.setText(this.timeText, "开奖时间：" + info.getModel().getMatchTime());
        }
    }
}

/*
 * Mutable carrier for one bet choice: id, title, bet type, selected SEntity, issue description and
 * radio group, each set through its own setter. Fields stay null or 0 until set.
 */
package cn.pririrex.www.common;

import android.widget.RadioGroup;

import cn.pririrex.www.entities.LiveMessageInfo;

public class BetEvent {
    private RadioGroup radioGroup;
    private String id;
    private String title;
    private int betType;
    private LiveMessageInfo.ContentEntity.SEntity selection;
    private String issueDesc;

    public void setRadioGroup(RadioGroup radioGroup) {
        this.radioGroup = radioGroup;
    }

    public String getId() {
        return id;
    }

    public int getBetType() {
        return betType;
    }

    public LiveMessageInfo.ContentEntity.SEntity getSelection() {
        return selection;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setBetType(int betType) {
        this.betType = betType;
    }

    public void setSelection(LiveMessageInfo.ContentEntity.SEntity selection) {
        this.selection = selection;
    }

    public void setIssueDesc(String issueDesc) {
        this.issueDesc = issueDesc;
    }
}

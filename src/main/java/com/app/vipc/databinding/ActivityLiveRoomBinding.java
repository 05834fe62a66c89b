/*
 * Binds a live match to the live-room header: the league, both team names and logos, score, time
 * and state. The constructor maps ten slots from the inflated root and keeps nine of the views.
 * setMatchInfo stores the match and reports a change under BR.matchInfo. bindViews fills the views
 * from the match's model, placing the home team on the left or right by the same rule as the lobby
 * rows.
 */
package com.app.vipc.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.adapters.TextViewBindingAdapter;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchModel;
import cn.pririrex.www.functions.liveroom.LiveRoomActivity;
import com.app.vipc.BR;
import com.app.vipc.R;

public class ActivityLiveRoomBinding extends PlainBinding {

    /**
     * Slot 9 is looked up by the header's view id; slots 1 to 8 have no entry here.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    static {
        VIEWS_WITH_IDS.put(R.id.headerLayout, 9);
    }
    private final TextView leagueText;
    private final ImageView leftLogo;
    private final TextView leftName;
    private final TextView scoreText;
    private final TextView timeText;
    private final TextView stateText;
    private final ImageView rightLogo;
    private final TextView rightName;
    public final View headerLayout;
    private LiveMatchInfo matchInfo;

    public ActivityLiveRoomBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root);
        // Ten slots are requested and indexes 1 to 9 are used; each mapped view's tag is cleared
        // afterwards.
        final Object[] bindings = mapBindings(bindingComponent, root, 10, null, VIEWS_WITH_IDS);
        this.leagueText = (TextView) bindings[1];
        this.leagueText.setTag(null);
        this.leftLogo = (ImageView) bindings[2];
        this.leftLogo.setTag(null);
        this.leftName = (TextView) bindings[3];
        this.leftName.setTag(null);
        this.scoreText = (TextView) bindings[4];
        this.scoreText.setTag(null);
        this.timeText = (TextView) bindings[5];
        this.timeText.setTag(null);
        this.stateText = (TextView) bindings[6];
        this.stateText.setTag(null);
        this.rightLogo = (ImageView) bindings[7];
        this.rightLogo.setTag(null);
        this.rightName = (TextView) bindings[8];
        this.rightName.setTag(null);
        this.headerLayout = (View) bindings[9];
        ready(root);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            // Only matchInfo is accepted; any other id returns false.
            case BR.matchInfo:
                setMatchInfo((LiveMatchInfo) variable);
                return true;
        }
        return false;
    }

    public void setMatchInfo(LiveMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        changed(BR.matchInfo);
    }

    @Override
    protected void bindViews() {
        // A null match or model leaves every view as it was.
        MatchModel model = matchInfo != null ? matchInfo.getModel() : null;
        if (model != null) {
            // The home team comes first where the score is written home first, as in the lobby rows
            boolean homeFirst = LiveLobbyTabAdapter.hasScore(matchInfo);
            TextViewBindingAdapter.setText(this.leagueText, model.getLeague());
            TextViewBindingAdapter.setText(this.leftName, homeFirst ? model.getHome() : model.getGuest());
            TextViewBindingAdapter.setText(this.rightName, homeFirst ? model.getGuest() : model.getHome());
            // The default team logo drawable is passed along with the match for each side.
            LiveLobbyTabAdapter.bindImage(this.leftLogo, homeFirst ? model.getHomeLogo() : model.getGuestLogo(),
                    getDrawableFromResource(this.leftLogo, R.drawable.default_team_logo), matchInfo);
            LiveLobbyTabAdapter.bindImage(this.rightLogo, homeFirst ? model.getGuestLogo() : model.getHomeLogo(),
                    getDrawableFromResource(this.rightLogo, R.drawable.default_team_logo), matchInfo);
            LiveLobbyTabAdapter.bindScore(this.scoreText, matchInfo, 3);
            LiveRoomActivity.setLiveRoomTime(this.timeText, matchInfo);
            LiveRoomActivity.setLiveRoomState(this.stateText, matchInfo);
        }
    }
}

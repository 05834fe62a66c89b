/*
 * Binds one live-lobby match row to a LiveMatchInfo, filling the title, a single team name and
 * logo, score, state, time and description views. setMatchInfo or invalidateAll sets dirty bits
 * and requests a rebind. executeBindings later snapshots and clears those bits under the lock,
 * derives each display value from the match's MatchModel, and writes the views in one pass. The
 * team name and logo come from the home team when LiveLobbyTabAdapter.hasScore returns true, and
 * from the guest team otherwise. The static inflate and bind methods build an instance from the
 * row layout.
 */
package com.app.vipc.livelobby;

import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchModel;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ItemLiveLobbyMatchBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps the ids of matchPnl and rightRoot, which carry no binding expression, to slots 10 and
     * 11 of the array that mapBindings fills.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Pending-work bits. 0x1 means matchInfo changed and 0x2 means everything was invalidated, and
     * executeBindings treats either one (mask 0x3) as a full rebind. Higher bits are set only on
     * executeBindings' local copy, to record which side of each condition was taken, so later
     * steps fetch just the values that branch needs.
     */
    private long dirtyFlags = -1L;
    public final TextView highlightLabel;
    /**
     * May be null; the model is then null too, and every value read from it stays at its null,
     * false or 0 default.
     */
    private LiveMatchInfo matchInfo;
    public final TextView statusText;
    public final ImageView stateIcon;
    public final TextView titleText;
    public final ImageView teamLogo;
    public final TextView teamName;
    public final TextView scoreText;
    public final RelativeLayout matchPanel;
    public final TextView timeText;
    public final TextView descriptionText;
    public final LinearLayout rightRoot;
    private final RelativeLayout rootLayout;

    static{
        VIEWS_WITH_IDS.put(R.id.matchPnl, 10);
        VIEWS_WITH_IDS.put(R.id.rightRoot, 11);
    }
    public ItemLiveLobbyMatchBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Twelve slots: indices 0 to 9 are views found through their binding tags, and 10 and 11
        // come from VIEWS_WITH_IDS. Each cast below depends on this index order in the row layout.
        final Object[] bindings = mapBindings(bindingComponent, root, 12, INCLUDES, VIEWS_WITH_IDS);
        this.highlightLabel = (TextView) bindings[8];
        // The tag was only needed to locate the view by index; clearing it leaves the view's tag
        // free for other use.
        this.highlightLabel.setTag(null);
        this.stateIcon = (ImageView) bindings[5];
        this.stateIcon.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.teamLogo = (ImageView) bindings[2];
        this.teamLogo.setTag(null);
        this.teamName = (TextView) bindings[3];
        this.teamName.setTag(null);
        this.scoreText = (TextView) bindings[4];
        this.scoreText.setTag(null);
        // matchPanel and rightRoot are located by id rather than by tag, so their tags are left
        // untouched.
        this.matchPanel = (RelativeLayout) bindings[10];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rightRoot = (LinearLayout) bindings[11];
        this.statusText = (TextView) bindings[6];
        this.statusText.setTag(null);
        this.timeText = (TextView) bindings[7];
        this.timeText.setTag(null);
        this.descriptionText = (TextView) bindings[9];
        this.descriptionText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the row gets drawn even before any matchInfo is set,
        // with default values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Overwrites any pending bits with 0x2, which the 0x3 mask in executeBindings
                // reads as a full rebind.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the -1 the field starts with, means the views are out of
            // date.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
            switch (variableId) {
                // matchInfo is the only variable. Any other id returns false, so the caller
                // knows it was not consumed.
                case BR.matchInfo :
                    setMatchInfo((LiveMatchInfo) variable);
                    break;
            default:
                variableSet = false;
                break;
        }
        return variableSet;
    }

    /**
     * Does not touch any view: it stores the reference, sets bit 0x1 under the lock, notifies
     * observers of BR.matchInfo and asks for a rebind. The views change only when executeBindings
     * next runs.
     */
    public void setMatchInfo(LiveMatchInfo matchInfo) {
        this.matchInfo = matchInfo;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.matchInfo);
        super.requestRebind();
    }
    public LiveMatchInfo getMatchInfo() {
        return matchInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The super call registers zero observed fields, so there is never a field change to react
        // to, and returning false requests no rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot, then clear under the lock. A setMatchInfo that arrives during this pass sets
        // fresh bits and triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        int matchStateValue = 0;
        String matchTimeValue = null;
        String labelValue = null;
        String displayStateValue = null;
        boolean leagueNull = false;
        String titleTextValue = null;
        String guestValue = null;
        boolean showGuest = false;
        String teamNameValue = null;
        String homeLogoValue = null;
        MatchModel matchModel = null;
        int isVisibleValue = 0;
        boolean hasHighlightsValue = false;
        String labelText = null;
        int desVisibility = 0;
        LiveMatchInfo matchInfoValue = this.matchInfo;
        boolean labelNull = false;
        Drawable hotDrawable = null;
        boolean matchStateUnknown = false;
        String homeValue = null;
        String leagueValue;
        String desValue;

        // Entered when matchInfo changed or everything was invalidated. A null matchInfo leaves
        // matchModel null, so only the defaults reach the views.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean isHomeFirst = LiveLobbyTabAdapter.hasScore(matchInfoValue);
            if (matchInfoValue != null) {
                matchModel = matchInfoValue.getModel();
            }
            // The guest team is shown unless the home team comes first
            showGuest = !isHomeFirst;
            if ((dirtyFlags & 0x3L) != 0) {
                // Records which team getters run further down: 0x20 and 0x800 request the guest
                // name and logo, and 0x10 and 0x400 the home name and logo.
                if (showGuest) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x800L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x400L;
                }
            }
            boolean hotValue;
            if (matchModel != null) {
                matchStateValue = matchModel.getMatchState();
                matchTimeValue = matchModel.getMatchTime();
                labelValue = matchModel.getLabel();
                displayStateValue = matchModel.getDisplayState();
                hotValue = matchModel.isHot();
                hasHighlightsValue = matchModel.isHasHighlights();
                leagueValue = matchModel.getLeague();
                desValue = matchModel.getDescription();
            } else {
                desValue = null;
                leagueValue = null;
                hotValue = false;
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (hotValue) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            // -1 is the only state for which the highlight label can appear.
            matchStateUnknown = matchStateValue == -1;
            labelNull = labelValue == null;
            hotDrawable = hotValue ? getDrawableFromResource(this.titleText, R.drawable.hot_recommend) : null;
            leagueNull = leagueValue == null;
            // An empty description, as StringUtils.isEmpty judges it, makes desVisibility GONE,
            // which removes the description view from the layout.
            boolean descriptionEmpty = StringUtils.isEmpty(desValue);
            if ((dirtyFlags & 0x3L) != 0) {
                if (matchStateUnknown) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (labelNull) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (leagueNull) {
                    dirtyFlags |= 0x8000L;
                } else {
                    dirtyFlags |= 0x4000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (descriptionEmpty) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            desVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
        } else {
            desValue = null;
            leagueValue = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: state -1 with highlights gives VISIBLE, while state 2 gives GONE whatever
            // the highlights flag says.
            boolean highlightVisible = matchStateUnknown ? hasHighlightsValue : false;
            labelText = labelNull ? "" : labelValue;
            if ((dirtyFlags & 0x3L) != 0) {
                if (highlightVisible) {
                    dirtyFlags |= 0x80L;
                } else {
                    dirtyFlags |= 0x40L;
                }
            }
            isVisibleValue = highlightVisible ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x20L) != 0 && matchModel != null) {
            guestValue = matchModel.getGuest();
        }
        if ((dirtyFlags & 0x400L) != 0 && matchModel != null) {
            homeLogoValue = matchModel.getHomeLogo();
        }
        String guestLogoValue = (dirtyFlags & 0x800L) != 0 && matchModel != null ? matchModel.getGuestLogo() : null;
        // leagueText is built only when the league is non-null (bit 0x4000), so a null league
        // never turns into the text "null ".
        String leagueText = (dirtyFlags & 0x4000L) != 0 ? leagueValue + " " : null;
        if ((dirtyFlags & 0x10L) != 0 && matchModel != null) {
            homeValue = matchModel.getHome();
        }
        String teamLogoValue;
        if ((dirtyFlags & 0x3L) != 0) {
            teamNameValue = showGuest ? guestValue : homeValue;
            teamLogoValue = !showGuest ? homeLogoValue : guestLogoValue;
            // Example: league "Premier" and label "R1" give "Premier R1". A null league gives
            // "R1", and a null label gives "Premier " with its trailing space kept.
            titleTextValue = (leagueNull ? "" : leagueText) + labelText;
        } else {
            teamLogoValue = null;
        }
        // Every view is written together on a full or matchInfo rebind. The adapter helpers
        // receive matchInfoValue directly, and it can be null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.highlightLabel.setVisibility(isVisibleValue);
            LiveLobbyTabAdapter.bindBookIcon(this.stateIcon, matchInfoValue);
            TextViewBindingAdapter.setDrawableRight(this.titleText, hotDrawable);
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
            // default_team_logo is passed on every call along with the chosen URL, which may be
            // null.
            AppUtils.loadImage(this.teamLogo, teamLogoValue, getDrawableFromResource(this.teamLogo, R.drawable.default_team_logo));
            TextViewBindingAdapter.setText(this.teamName, teamNameValue);
            LiveLobbyTabAdapter.bindScore(this.scoreText, matchInfoValue, 1);
            LiveLobbyTabAdapter.bindHighlightState(this.statusText, matchStateValue, displayStateValue, hasHighlightsValue);
            TextViewBindingAdapter.setText(this.timeText, matchTimeValue);
            // Runs after the plain setText, so any text bindLiveTime writes replaces the raw
            // match time.
            LiveLobbyTabAdapter.bindLiveTime(this.timeText, matchInfoValue);
            TextViewBindingAdapter.setText(this.descriptionText, desValue);
            this.descriptionText.setVisibility(desVisibility);
        }
    }
    public static ItemLiveLobbyMatchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLiveLobbyMatchBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemLiveLobbyMatchBinding)DataBindingUtil.inflate(inflater, R.layout.item_live_lobby_match, root, attachToRoot, bindingComponent);
    }
    public static ItemLiveLobbyMatchBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no container's layout params apply, then goes through bind's tag
     * check.
     */
    public static ItemLiveLobbyMatchBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_live_lobby_match, null, false), bindingComponent);
    }
    public static ItemLiveLobbyMatchBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLiveLobbyMatchBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name this layout. A view from another layout, or one with no matching
        // tag, throws here instead of having its children cast into the wrong fields.
        if (!"layout/item_live_lobby_match_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLiveLobbyMatchBinding(bindingComponent, view);
    }
}

/*
 * Binds a two-team live-lobby match row to a LiveMatchInfo, filling the title, both team names and
 * logos, score, state, time and description. setMatchInfo or invalidateAll sets dirty bits and
 * requests a rebind. executeBindings snapshots and clears those bits under the lock, derives
 * display values from the MatchModel and the match type, and writes the views in one pass.
 * LiveLobbyTabAdapter.hasScore decides which team fills the first slot (guestName, awayLogo) and
 * which the second (homeName, homeLogo). The type string picks soccer or basketball logo
 * placeholders. Static inflate and bind methods create instances from the row layout.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pririrex.www.adapters.LiveLobbyTabAdapter;
import cn.pririrex.www.entities.LiveMatchInfo;
import cn.pririrex.www.entities.MatchModel;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;

import com.app.vipc.BR;
import com.app.vipc.R;

public class ItemLiveLobbyMatchNewBinding extends ViewDataBinding {

    private static final ViewDataBinding.IncludedLayouts INCLUDES = null;
    /**
     * Maps matchPnl and namePnl, which carry no binding expression, to slots 12 and 13 of the
     * mapBindings array.
     */
    private static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    /**
     * Pending-work bits. 0x1 means matchInfo changed and 0x2 means everything was invalidated, and
     * either one (mask 0x3) drives a full rebind. Higher bits are set only on executeBindings'
     * local copy, to record which side of each condition was taken and so gate which getters and
     * drawables are fetched.
     */
    private long dirtyFlags = -1L;
    public final TextView highlightLabel;
    /**
     * May be null; the model and type are then null, so values keep their defaults and the logos
     * take the basketball placeholder path.
     */
    private LiveMatchInfo matchInfo;
    public final TextView statusText;
    public final ImageView stateIcon;
    public final TextView titleText;
    /**
     * First team slot: awayLogo and guestName show the guest when hasScore is false, and the home
     * team when it is true.
     */
    public final ImageView awayLogo;
    public final TextView guestName;
    public final TextView scoreText;
    public final RelativeLayout matchPanel;
    public final TextView timeText;
    public final RelativeLayout namePanel;
    public final TextView descriptionText;
    /**
     * Second team slot: homeLogo and homeName always show the team that is not in the first slot.
     */
    public final ImageView homeLogo;
    public final TextView homeName;
    private final RelativeLayout rootLayout;

    static{
        VIEWS_WITH_IDS.put(R.id.matchPnl, 12);
        VIEWS_WITH_IDS.put(R.id.namePnl, 13);
    }
    public ItemLiveLobbyMatchNewBinding(DataBindingComponent bindingComponent, View root) {
        super(bindingComponent, root, 0);
        // Fourteen slots: indices 0 to 11 are found by binding tags, and 12 and 13 by id. Each
        // cast below relies on that index order.
        final Object[] bindings = mapBindings(bindingComponent, root, 14, INCLUDES, VIEWS_WITH_IDS);
        this.highlightLabel = (TextView) bindings[9];
        // The tag was only needed to locate the view; clearing it frees the view's tag.
        this.highlightLabel.setTag(null);
        this.stateIcon = (ImageView) bindings[4];
        this.stateIcon.setTag(null);
        this.titleText = (TextView) bindings[1];
        this.titleText.setTag(null);
        this.awayLogo = (ImageView) bindings[2];
        this.awayLogo.setTag(null);
        this.guestName = (TextView) bindings[7];
        this.guestName.setTag(null);
        this.scoreText = (TextView) bindings[5];
        this.scoreText.setTag(null);
        // matchPanel and namePanel are located by id, so their tags are left untouched.
        this.matchPanel = (RelativeLayout) bindings[12];
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.namePanel = (RelativeLayout) bindings[13];
        this.statusText = (TextView) bindings[10];
        this.statusText.setTag(null);
        this.timeText = (TextView) bindings[6];
        this.timeText.setTag(null);
        this.descriptionText = (TextView) bindings[11];
        this.descriptionText.setTag(null);
        this.homeLogo = (ImageView) bindings[3];
        this.homeLogo.setTag(null);
        this.homeName = (TextView) bindings[8];
        this.homeName.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the row is drawn with default values even before
        // matchInfo is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                // Replaces any pending bits with 0x2, which executeBindings reads as a full
                // rebind.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero bit, including the starting -1, means the views are stale.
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
                // matchInfo is the only variable. Other ids return false so the caller knows
                // they were not consumed.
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
     * Views are not touched here. The reference is stored, bit 0x1 is set under the lock,
     * observers of BR.matchInfo are notified, and a rebind is requested for the next
     * executeBindings.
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
        // No observed fields were registered by the super call, so no field change ever arrives
        // and no rebind is requested.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        // Snapshot and clear under the lock, so a setMatchInfo during this pass leaves new bits
        // and triggers another pass.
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
        String homeLogoUrlValue = null;
        boolean isFootballValue = false;
        String guestValue = null;
        boolean showGuest = false;
        String guestNameValue = null;
        String homeLogoValue = null;
        MatchModel matchModel = null;
        String guestLogoValue = null;
        int isVisibleValue = 0;
        boolean hasHighlightsValue = false;
        Drawable homeLogoImgView = null;
        String labelText = null;
        String leagueText = null;
        String awayLogoUrlValue = null;
        int desVisibility = 0;
        LiveMatchInfo matchInfoValue = this.matchInfo;
        Drawable basketballLogoImgView = null;
        boolean labelNull = false;
        Drawable hotDrawable = null;
        boolean matchStateUnknown = false;
        String leagueValue;
        String desValue;

        // Runs on a matchInfo change or a full invalidation. A null matchInfo leaves both the
        // model and the type null.
        if ((dirtyFlags & 0x3L) != 0) {
            boolean isHomeFirst = LiveLobbyTabAdapter.hasScore(matchInfoValue);
            String matchTypeValue;
            if (matchInfoValue != null) {
                matchModel = matchInfoValue.getModel();
                // The type string is read only here; it chooses which placeholder drawables the
                // two logo views receive.
                matchTypeValue = matchInfoValue.getType();
            } else {
                matchTypeValue = null;
            }
            // The guest team takes the first slot unless the home team comes first
            showGuest = !isHomeFirst;
            if ((dirtyFlags & 0x3L) != 0) {
                if (showGuest) {
                    dirtyFlags = dirtyFlags | 0x20L | 0x80L | 0x8000L | 0x2000000L;
                } else {
                    dirtyFlags = dirtyFlags | 0x10L | 0x40L | 0x4000L | 0x1000000L;
                }
            }
            if ((dirtyFlags & 0x400L) != 0) {
                if (showGuest) {
                    dirtyFlags |= 0x200000L;
                } else {
                    dirtyFlags |= 0x100000L;
                }
            }
            if ((dirtyFlags & 0x10000000L) != 0) {
                if (showGuest) {
                    dirtyFlags |= 0x800000L;
                } else {
                    dirtyFlags |= 0x400000L;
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
                    dirtyFlags |= 0x8000000L;
                } else {
                    dirtyFlags |= 0x4000000L;
                }
            }
            if (matchTypeValue != null) {
                // Exact, case-sensitive comparison. Any other type, including a null one, counts
                // as not football and takes the basketball placeholder path.
                isFootballValue = matchTypeValue.equals("football");
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (isFootballValue) {
                    // Football sets 0x20000000. Any other type sets 0x400 and 0x10000000, which
                    // gate building the basketball placeholders further down.
                    dirtyFlags = 0x20000000L | (0x800L | dirtyFlags);
                } else {
                    dirtyFlags = 0x10000000L | (0x400L | dirtyFlags);
                }
            }
            // -1 is the only state that lets the highlight label show.
            matchStateUnknown = matchStateValue == -1;
            labelNull = labelValue == null;
            hotDrawable = hotValue ? getDrawableFromResource(this.titleText, R.drawable.hot_recommend) : null;
            leagueNull = leagueValue == null;
            // An empty description, as StringUtils.isEmpty judges it, makes desVisibility GONE.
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
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (leagueNull) {
                    dirtyFlags |= 0x80000L;
                } else {
                    dirtyFlags |= 0x40000L;
                }
            }
            if ((dirtyFlags & 0x3L) != 0) {
                if (descriptionEmpty) {
                    dirtyFlags |= 0x20000L;
                } else {
                    dirtyFlags |= 0x10000L;
                }
            }
            desVisibility = descriptionEmpty ? View.GONE : View.VISIBLE;
        } else {
            desValue = null;
            leagueValue = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Example: state -1 with highlights gives VISIBLE, while any other state gives GONE
            // regardless of highlights.
            boolean highlightVisible = matchStateUnknown ? hasHighlightsValue : false;
            labelText = labelNull ? "" : labelValue;
            if ((dirtyFlags & 0x3L) != 0) {
                if (highlightVisible) {
                    dirtyFlags |= 0x200L;
                } else {
                    dirtyFlags |= 0x100L;
                }
            }
            isVisibleValue = highlightVisible ? View.VISIBLE : View.GONE;
        }
        // Each mask pairs one bit from each showGuest branch (here 0x80 and 0x1000000). The guest
        // name, home name and both logos are therefore read whichever way showGuest falls, because
        // both slots always show a team.
        if ((dirtyFlags & 0x1000080L) != 0 && matchModel != null) {
            guestValue = matchModel.getGuest();
        }
        if ((dirtyFlags & 0x4020L) != 0 && matchModel != null) {
            homeLogoValue = matchModel.getHomeLogo();
        }
        if ((dirtyFlags & 0x8010L) != 0 && matchModel != null) {
            guestLogoValue = matchModel.getGuestLogo();
        }
        // Built only for a non-null league (bit 0x40000), so a null league never becomes the text
        // "null ".
        if ((dirtyFlags & 0x40000L) != 0) {
            leagueText = leagueValue + " ";
        }
        // Basketball placeholders follow the team order. The homeLogo view gets the home
        // placeholder when showGuest is true and the away one otherwise, and awayLogo gets the
        // reverse, so each placeholder matches the team shown.
        if ((dirtyFlags & 0x400L) != 0) {
            basketballLogoImgView = showGuest ? getDrawableFromResource(this.homeLogo, R.drawable.basketball_home_club_placeholder)
                    : getDrawableFromResource(this.homeLogo, R.drawable.basketball_away_club_placeholder);
        }
        Drawable awayLogoImgView = (dirtyFlags & 0x10000000L) != 0
                ? showGuest ? getDrawableFromResource(this.awayLogo, R.drawable.basketball_away_club_placeholder)
                : getDrawableFromResource(this.awayLogo, R.drawable.basketball_home_club_placeholder) : null;
        String homeNameValue;
        if ((dirtyFlags & 0x2000040L) != 0 && matchModel != null) {
            homeNameValue = matchModel.getHome();
        } else {
            homeNameValue = null;
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // Names and logo URLs swap together. When showGuest is true (hasScore false),
            // guestName and awayLogo get the guest and homeLogo the home logo. When it is false,
            // the first slot gets the home team and the guest moves to the second.
            homeLogoUrlValue = showGuest ? homeLogoValue : guestLogoValue;
            guestNameValue = showGuest ? guestValue : homeNameValue;
            // Football placeholders are fixed per view, soccer_away on homeLogo and soccer_home on
            // awayLogo, and do not swap with the team order.
            homeLogoImgView = isFootballValue ? getDrawableFromResource(this.homeLogo, R.drawable.soccer_away_club_placeholder) : basketballLogoImgView;
            awayLogoUrlValue = showGuest ? guestLogoValue : homeLogoValue;
            String leaguePrefix = leagueNull ? "" : leagueText;
            // The second slot shows whichever team is not in the first one
            if (!showGuest) {
                homeNameValue = guestValue;
            }
            if (isFootballValue) {
                awayLogoImgView = getDrawableFromResource(this.awayLogo, R.drawable.soccer_home_club_placeholder);
            }
            // Example: league "NBA" and label "G3" give "NBA G3". A null league gives "G3", and a
            // null label gives "NBA " with the trailing space kept.
            titleTextValue = leaguePrefix + labelText;
        } else {
            awayLogoImgView = null;
            homeNameValue = null;
        }
        // Every view is written together on a full or matchInfo rebind. The adapter helpers take
        // matchInfoValue directly, and it may be null.
        if ((dirtyFlags & 0x3L) != 0) {
            this.highlightLabel.setVisibility(isVisibleValue);
            LiveLobbyTabAdapter.bindBookIcon(this.stateIcon, matchInfoValue);
            TextViewBindingAdapter.setDrawableRight(this.titleText, hotDrawable);
            TextViewBindingAdapter.setText(this.titleText, titleTextValue);
            AppUtils.loadImage(this.awayLogo, awayLogoUrlValue, awayLogoImgView);
            TextViewBindingAdapter.setText(this.guestName, guestNameValue);
            LiveLobbyTabAdapter.bindScore(this.scoreText, matchInfoValue, 3);
            LiveLobbyTabAdapter.bindMatchState(this.statusText, matchStateValue, displayStateValue, hasHighlightsValue);
            TextViewBindingAdapter.setText(this.timeText, matchTimeValue);
            // Runs after the plain setText, so any text bindLiveTime writes replaces the raw
            // match time.
            LiveLobbyTabAdapter.bindLiveTime(this.timeText, matchInfoValue);
            TextViewBindingAdapter.setText(this.descriptionText, desValue);
            this.descriptionText.setVisibility(desVisibility);
            // The second-slot logo goes through bindImage, which also receives matchInfo, while
            // the first slot uses loadImage directly.
            LiveLobbyTabAdapter.bindImage(this.homeLogo, homeLogoUrlValue, homeLogoImgView, matchInfoValue);
            TextViewBindingAdapter.setText(this.homeName, homeNameValue);
        }
    }
    public static ItemLiveLobbyMatchNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLiveLobbyMatchNewBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, DataBindingComponent bindingComponent) {
        return (ItemLiveLobbyMatchNewBinding)DataBindingUtil.inflate(inflater, R.layout.item_live_lobby_match_new, root, attachToRoot, bindingComponent);
    }
    public static ItemLiveLobbyMatchNewBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    /**
     * Inflates with no parent, so no container's layout params apply, then goes through bind's tag
     * check.
     */
    public static ItemLiveLobbyMatchNewBinding inflate(LayoutInflater inflater, DataBindingComponent bindingComponent) {
        return bind(inflater.inflate(R.layout.item_live_lobby_match_new, null, false), bindingComponent);
    }
    public static ItemLiveLobbyMatchNewBinding bind(View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ItemLiveLobbyMatchNewBinding bind(View view, DataBindingComponent bindingComponent) {
        // The root tag must name this layout. Any other tag throws instead of mapping the children
        // into the wrong fields.
        if (!"layout/item_live_lobby_match_new_0".equals(view.getTag())) {
            throw new RuntimeException("view tag isn't correct on view:" + view.getTag());
        }
        return new ItemLiveLobbyMatchNewBinding(bindingComponent, view);
    }
}

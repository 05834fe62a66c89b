/*
 * Renders live match rows for a list of MatchLiveBaseInfo items. Subclasses supply the texts and
 * values that vary: period labels, minutes, card counts, logo placeholders and the detail link.
 * Each bind runs in a fixed order. First, bindCommonViews fills the time header, logos, names and
 * ranks. Next, the switch on the match state fills the score view and the state badge. Then
 * bindCards shows the card counts, and finally bindDetailClick makes a tap open the detail page in
 * the browser web view. The per-position getters read the shared matches list directly, so every
 * one of them assumes a valid position.
 */
package cn.pririrex.www.listitems;

import android.content.Intent;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.pririrex.www.activities.BrowserWebviewActivity;
import cn.pririrex.www.adapters.RecyclerViewBaseAdapter;
import cn.pririrex.www.entities.MatchLiveBaseInfo;
import cn.pririrex.www.utils.AppUtils;
import cn.pririrex.www.utils.StringUtils;

import com.androidquery.AQuery;
import com.app.qqzb.R;
import com.marshalchen.ultimaterecyclerview.UltimateDifferentViewTypeAdapter;
import com.marshalchen.ultimaterecyclerview.UltimateRecyclerviewViewHolder;
import com.marshalchen.ultimaterecyclerview.multiViewTypes.DataBinder;

import java.util.List;

public abstract class MatchLiveBaseAdapter<T extends MatchLiveBaseInfo> extends DataBinder<UltimateRecyclerviewViewHolder> {

    /**
     * Held by reference, not copied, so the caller's list and this adapter see the same items.
     */
    protected List<T> matches;

    public MatchLiveBaseAdapter(UltimateDifferentViewTypeAdapter innerAdapter, List<T> matches) {
        super(innerAdapter);
        this.matches = matches;
    }

    @Override
    public UltimateRecyclerviewViewHolder newViewHolder(ViewGroup viewGroup) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(getLayoutId(),
                viewGroup,
                false);
        return new RecyclerViewBaseAdapter.ViewHolder(view);
    }

    /**
     * Subclasses can override this to use another row layout. The bind methods look up ids such as
     * bf, state, hc_icon and homeRedCard in whatever layout is returned.
     */
    public int getLayoutId() {
        return R.layout.layout_match_live;
    }

    @Override
    public void bindViewHolder(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int position) {
        AQuery aQuery = bindCommonViews(ultimateRecyclerviewViewHolder, position);
        // The state codes are handled as follows. Negative codes other than -1 go in pairs to one
        // word shown in grey by bindStatusText; for example, -14 and -5 both give "推迟". Code -1
        // shows a score that is not bold, and 0 shows "未开始". Codes 1 to 4 and 50 show a bold score
        // with a period label, and any other value falls to default.
        switch (getMatchState(position)) {
            case -14:
            case -5: {
                bindStatusText(aQuery, position, "推迟");
                break;
            }
            case -13:
            case -3: {
                bindStatusText(aQuery, position, "中断");
                break;
            }
            case -12: {
                bindStatusText(aQuery, position, "腰斩");
                break;
            }
            case -11:
            case -2: {
                bindStatusText(aQuery, position, "待定");
                break;
            }
            case -10:
            case -4: {
                bindStatusText(aQuery, position, "取消");
                break;
            }
            // Code -1 skips bindStatusText: the score stays in bindScore's red, and the badge uses
            // getStateText with the grey-style background.
            case -1: {
                bindScore(aQuery, position, false);
                aQuery.id(R.id.state).text(getStateText(position));
                aQuery.id(R.id.state).background(R.drawable.shape_match_live_state_bg);
                break;
            }
            case 0: {
                bindStatusText(aQuery, position, "未开始");
                break;
            }
            case 1: {
                bindScore(aQuery, position, true);
                bindStateText(aQuery, position, getFirstHalfText(position));
                break;
            }
            case 2: {
                bindScore(aQuery, position, true);
                bindStateText(aQuery, position, getSecondHalfText(position));
                break;
            }
            case 3: {
                bindScore(aQuery, position, true);
                bindStateText(aQuery, position, getExtraTimeText(position));
                break;
            }
            case 4: {
                bindScore(aQuery, position, true);
                bindStateText(aQuery, position, getPenaltyText(position));
                break;
            }
            // Code 50 passes the fixed label "中场", which bindStateText leaves without a minute
            // suffix.
            case 50: {
                bindScore(aQuery, position, true);
                bindStateText(aQuery, position, "中场");
                break;
            }
            // Any code not named above still gets a bold score, with the badge text taken from
            // getDefaultStateText.
            default: {
                bindScore(aQuery, position, true);
                bindStateText(aQuery, position, getDefaultStateText(position));
                break;
            }
        }
        // These two calls run for every state, so card badges and the tap target are refreshed
        // even on postponed or cancelled rows.
        bindCards(aQuery, position);
        bindDetailClick(position, aQuery);
    }

    /**
     * getDetailUrl is called when the row is tapped, not when it is bound, so the URL reflects the
     * list content at that moment.
     */
    protected void bindDetailClick(final int position, final AQuery aQuery) {
        aQuery.id(R.id.match_live_root).clicked(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                aQuery.getContext().startActivity(new Intent(aQuery.getContext(), BrowserWebviewActivity.class).
                        putExtra("webview_params", getDetailUrl(position)));
            }
        });
    }

    public abstract String getDetailUrl(int position);

    public abstract String getDefaultStateText(int position);

    public abstract String getStateText(int position);

    public abstract String getStateLabel(int position);

    public abstract String getPenaltyText(int position);

    public abstract String getExtraTimeText(int position);

    public abstract String getSecondHalfText(int position);

    public abstract String getFirstHalfText(int position);

    public abstract String getMinuteText(int position);

    public abstract int getHomePlaceholder();

    public abstract int getAwayPlaceholder();

    public abstract int getHomeRedCards(int position);

    public abstract int getHomeYellowCards(int position);

    public abstract int getAwayRedCards(int position);

    public abstract int getAwayYellowCards(int position);

    @NonNull
    protected AQuery bindCommonViews(UltimateRecyclerviewViewHolder ultimateRecyclerviewViewHolder, int position) {
        AQuery query = new AQuery(ultimateRecyclerviewViewHolder.itemView);
        query.id(R.id.comp_time).text(getHeaderText(position));
        String guestLogo = AppUtils.getImageUrl(getGuestLogo(position));
        String homeLogo = AppUtils.getImageUrl(getHomeLogo(position));
        com.bumptech.glide.Glide.with(query.getContext()).load(guestLogo)
                .placeholder(getAwayPlaceholder())
                .into(query.id(R.id.vc_icon).getImageView());
        com.bumptech.glide.Glide.with(query.getContext()).load(homeLogo)
                .placeholder(getHomePlaceholder())
                .into(query.id(R.id.hc_icon).getImageView());
        query.id(R.id.vc_name).text(getGuestName(position));
        query.id(R.id.hc_name).text(getHomeName(position));
        query.id(R.id.home_order).text(getHomeRank(position));
        query.id(R.id.away_order).text(getGuestRank(position));
        return query;
    }

    /**
     * Joins the display time, league and formatted match time with two spaces between each. For
     * example, "Sat", "L1" and a formatted time T give "Sat  L1  T".
     */
    public String getHeaderText(int position) {
        T match = matches.get(position);
        String matchTime = StringUtils.formatTime(match.getMatchTime());
        return match.getDisplayTime() + "  " + match.getLeague() + "  " + matchTime;
    }

    public String getGuestLogo(int position) {
        return matches.get(position).getGuestLogo();
    }

    public String getHomeLogo(int position) {
        return matches.get(position).getHomeLogo();
    }


    public String getHomeName(int position) {
        return matches.get(position).getHome();
    }

    public String getGuestName(int position) {
        return matches.get(position).getGuest();
    }

    public String getHomeRank(int position) {
        return matches.get(position).getHomeRank();
    }

    public String getGuestRank(int position) {
        return matches.get(position).getGuestRank();
    }

    public int getMatchState(int position) {
        return matches.get(position).getMatchState();
    }

    public int getHomeScore(int position) {
        return matches.get(position).getHomeScore();
    }

    public int getGuestScore(int position) {
        return matches.get(position).getGuestScore();
    }

    public String getIssue(int position) {
        return matches.get(position).getIssue();
    }

    /**
     * Used for states with no play: plain typeface and grey text in both the score and state
     * views. The typeface is reset because a recycled row may still be bold from bindScore.
     */
    public void bindStatusText(AQuery query, int position, String text) {
        query.id(R.id.bf).getTextView().setTypeface(Typeface.DEFAULT);
        query.id(R.id.bf).text(text);
        query.id(R.id.state).background(R.drawable.shape_match_live_state_bg);
        query.id(R.id.state).text(getStateLabel(position));
        query.id(R.id.bf).textColor(query.getContext().getResources().getColor(R.color.textGrey));
        query.id(R.id.state).textColor(query.getContext().getResources().getColor(R.color.textGrey));
    }

    /**
     * Writes the score as "home : guest", so 2 and 1 give "2 : 1", in red. The typeface is set in
     * both branches because recycled rows would otherwise keep the previous style.
     */
    public void bindScore(AQuery query, int position, boolean isBold) {
        query.id(R.id.bf).text(getHomeScore(position) + " : " + getGuestScore(position));
        query.id(R.id.bf).textColor(query.getContext().getResources().getColor(R.color.textNewRed));
        if (isBold) {
            query.id(R.id.bf).getTextView().setTypeface(Typeface.DEFAULT_BOLD);
        } else {
            query.id(R.id.bf).getTextView().setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Overload that writes arbitrary text into the score view without touching its colour or
     * typeface.
     */
    public void bindScore(AQuery query, int position, String text) {
        query.id(R.id.bf).text(text);
    }

    public void bindState2(AQuery query, String state) {
        query.id(R.id.state2).text(state);
    }

    /**
     * Appends the minute text to the label unless the label is "中场", and treats a minute of a
     * single space as no minute. For example, a label L with minute "35" shows "L35".
     */
    public void bindStateText(AQuery query, int position, String text) {
        query.id(R.id.state).background(R.drawable.shape_match_live_state);
        String minuteText = getMinuteText(position);
        if (" ".equals(minuteText)) {
            minuteText = "";
        }
        if (!text.equals("中场")) {
            text += minuteText;
        }
        query.id(R.id.state).text(text);
        query.id(R.id.state).textColor(query.getContext().getResources().getColor(android.R.color.white));
    }

    public void bindCards(AQuery query, int position) {
        // Each badge is set to GONE when its count is 0 or less; otherwise it shows the number, so
        // 2 home red cards show "2". Each count getter is called twice per badge.
        query.id(R.id.homeRedCard).visibility(getHomeRedCards(position) > 0 ? View.VISIBLE : View.GONE);
        query.id(R.id.homeRedCard).text(getHomeRedCards(position) + "");
        query.id(R.id.homeYellowCard).visibility(getHomeYellowCards(position) > 0 ? View.VISIBLE : View.GONE);
        query.id(R.id.homeYellowCard).text(getHomeYellowCards(position) + "");
        query.id(R.id.awayRedCard).visibility(getAwayRedCards(position) > 0 ? View.VISIBLE : View.GONE);
        query.id(R.id.awayRedCard).text(getAwayRedCards(position) + "");
        query.id(R.id.awayYellowCard).visibility(getAwayYellowCards(position) > 0 ? View.VISIBLE : View.GONE);
        query.id(R.id.awayYellowCard).text(getAwayYellowCards(position) + "");
    }


}

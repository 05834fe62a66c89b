/*
 * Describes one match as a list row. Teams, logos, league and kickoff time are read-only. Score,
 * state, display text and mark have setters, so a row already in a list can be updated in place.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchCard implements MultiItemEntity {
    private String matchId;
    private String type;
    private String home;
    private String guest;
    private String homeLogo;
    private String guestLogo;
    private String league;
    private String matchTime;
    private int homeScore;
    private int guestScore;
    private int matchState;
    private String displayState;
    private boolean mark;

    /**
     * Returns the literal 10, so every card shares one view type in a multi-type adapter; changing
     * it changes which layout the adapter picks for these rows.
     */
    public int getItemType() { return 10; }
    public String getMatchId() { return matchId; }
    public String getType() { return type; }
    public String getHome() { return home; }
    public String getGuest() { return guest; }
    public String getHomeLogo() { return homeLogo; }
    public String getGuestLogo() { return guestLogo; }
    public String getLeague() { return league; }
    public String getMatchTime() { return matchTime; }
    /**
     * Scores, state, display text and mark are the only mutable fields; identity and schedule
     * fields have getters only.
     */
    public int getHomeScore() { return homeScore; }
    public void setHomeScore(int homeScore) { this.homeScore = homeScore; }
    public int getGuestScore() { return guestScore; }
    public void setGuestScore(int guestScore) { this.guestScore = guestScore; }
    public int getMatchState() { return matchState; }
    public void setMatchState(int matchState) { this.matchState = matchState; }
    public String getDisplayState() { return displayState; }
    public void setDisplayState(String displayState) { this.displayState = displayState; }
    public boolean isMark() { return mark; }
    public void setMark(boolean mark) { this.mark = mark; }
}

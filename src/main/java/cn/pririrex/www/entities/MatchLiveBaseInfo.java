/*
 * Carries the read-only header of a live match: ids, issue, times, league, teams, logos, ranks,
 * state and scores. SoccerLiveInfo extends it with soccer-only counts.
 */
package cn.pririrex.www.entities;

public class MatchLiveBaseInfo {
    private String matchId;
    private String issue;
    private String matchTime;
    private String displayTime;
    private String league;
    private String home;
    private String guest;
    private String homeLogo;
    private String guestLogo;
    /**
     * Ranks are kept as strings, so they show as received and need parsing before any numeric
     * comparison.
     */
    private String homeRank;
    private String guestRank;
    /**
     * The int fields default to 0 when never filled, which reads the same as a real 0.
     */
    private int matchState;
    private int homeScore;
    private int guestScore;

    public String getMatchId() { return matchId; }
    public String getIssue() { return issue; }
    public String getMatchTime() { return matchTime; }
    public String getDisplayTime() { return displayTime; }
    public String getLeague() { return league; }
    public String getHome() { return home; }
    public String getGuest() { return guest; }
    public String getHomeLogo() { return homeLogo; }
    public String getGuestLogo() { return guestLogo; }
    public String getHomeRank() { return homeRank; }
    public String getGuestRank() { return guestRank; }
    public int getMatchState() { return matchState; }
    public int getHomeScore() { return homeScore; }
    public int getGuestScore() { return guestScore; }
}

/*
 * Holds one match as list screens use it: identity and schedule, league, teams, logos, result
 * texts and media fields, plus live values. Only the live values have setters: mark, state,
 * full-time scores, corners, display state, time, the highlights flag and video state. A loaded
 * model can therefore be refreshed in place while every other field keeps the value it was first
 * filled with. MatchItem extends it with a type.
 */
package cn.pririrex.www.entities;

public class MatchModel {
    private String matchId;
    private boolean mark;
    private int matchState;
    private int homeScore;
    private int guestScore;
    /**
     * Half-time scores have getters only, unlike full-time scores, so an in-place refresh cannot
     * change them and they keep their first values.
     */
    private int homeHalfScore;
    private int guestHalfScore;
    private int homeCorner;
    private int guestCorner;
    private String displayState;
    private String time;
    private boolean hasHighlights;
    private int videoState;
    /**
     * Several time strings coexist here: matchTime, displayMatchTime, displayTime and time. Of
     * these, only time has a setter.
     */
    private String matchTime;
    private String displayMatchTime;
    private String displayTime;
    private String displayName;
    private String label;
    /**
     * hot and hasHighlights are plain booleans that read false when never filled.
     */
    private boolean hot;
    private String league;
    /**
     * leagueId is an int kept beside the league and leagueName strings; an unset id reads as 0.
     */
    private int leagueId;
    private String leagueName;
    private String jingcaiId;
    private String issue;
    private String gameInfo;
    private String description;
    private String home;
    private String guest;
    private String homeLogo;
    private String guestLogo;
    private String result;
    private String note;
    private String title;
    private String image;

    /**
     * matchId is the one identity field with a setter; other identifying strings, such as
     * jingcaiId and issue, can only be read.
     */
    public String getMatchId() { return matchId; }
    public void setMatchId(String matchId) { this.matchId = matchId; }
    public boolean isMark() { return mark; }
    public void setMark(boolean mark) { this.mark = mark; }
    public int getMatchState() { return matchState; }
    public void setMatchState(int matchState) { this.matchState = matchState; }
    public int getHomeScore() { return homeScore; }
    public void setHomeScore(int homeScore) { this.homeScore = homeScore; }
    public int getGuestScore() { return guestScore; }
    public void setGuestScore(int guestScore) { this.guestScore = guestScore; }
    public int getHomeHalfScore() { return homeHalfScore; }
    public int getGuestHalfScore() { return guestHalfScore; }
    public int getHomeCorner() { return homeCorner; }
    public void setHomeCorner(int homeCorner) { this.homeCorner = homeCorner; }
    public int getGuestCorner() { return guestCorner; }
    public void setGuestCorner(int guestCorner) { this.guestCorner = guestCorner; }
    public String getDisplayState() { return displayState; }
    public void setDisplayState(String displayState) { this.displayState = displayState; }
    public String getTime() { return time; }
    public void setTime(String time) { this.time = time; }
    public boolean isHasHighlights() { return hasHighlights; }
    public void setHasHighlights(boolean hasHighlights) { this.hasHighlights = hasHighlights; }
    public int getVideoState() { return videoState; }
    public void setVideoState(int videoState) { this.videoState = videoState; }
    public String getMatchTime() { return matchTime; }
    public String getDisplayMatchTime() { return displayMatchTime; }
    public String getDisplayTime() { return displayTime; }
    public String getDisplayName() { return displayName; }
    public String getLabel() { return label; }
    public boolean isHot() { return hot; }
    public String getLeague() { return league; }
    public int getLeagueId() { return leagueId; }
    public String getLeagueName() { return leagueName; }
    public String getJingcaiId() { return jingcaiId; }
    public String getIssue() { return issue; }
    public String getGameInfo() { return gameInfo; }
    public String getDescription() { return description; }
    public String getHome() { return home; }
    public String getGuest() { return guest; }
    public String getHomeLogo() { return homeLogo; }
    public String getGuestLogo() { return guestLogo; }
    public String getResult() { return result; }
    public String getNote() { return note; }
    public String getTitle() { return title; }
    public String getImage() { return image; }
}

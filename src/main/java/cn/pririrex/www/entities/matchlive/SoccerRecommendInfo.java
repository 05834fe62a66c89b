/*
 * A match-live entry carrying a title, home and guest percentages, plus single and letGoal
 * integers; all are exposed through getters only, and none is computed here.
 */
package cn.pririrex.www.entities.matchlive;

public class SoccerRecommendInfo extends cn.pririrex.www.entities.MatchLiveBaseInfo {
    private String title;
    private int homePercent;
    private int guestPercent;
    private int single;
    private int letGoal;

    public String getTitle() { return title; }
    public int getHomePercent() { return homePercent; }
    public int getGuestPercent() { return guestPercent; }
    public int getSingle() { return single; }
    public int getLetGoal() { return letGoal; }
}

/*
 * A match-live entry carrying a title and home and guest percentages, exposed through getters
 * only.
 */
package cn.pririrex.www.entities.matchlive;

public class BasketballRecommendInfo extends cn.pririrex.www.entities.MatchLiveBaseInfo {
    private String title;
    private int homePercent;
    private int guestPercent;

    public String getTitle() { return title; }
    public int getHomePercent() { return homePercent; }
    public int getGuestPercent() { return guestPercent; }
}

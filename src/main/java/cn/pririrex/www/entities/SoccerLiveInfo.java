/*
 * Adds soccer-only live data to MatchLiveBaseInfo: half-time scores, yellow and red card counts
 * for each side, letGoal, and a minute value.
 */
package cn.pririrex.www.entities;

public class SoccerLiveInfo extends MatchLiveBaseInfo {
    private int homeHalfScore;
    private int guestHalfScore;
    private int homeYellow;
    private int homeRed;
    private int guestYellow;
    private int guestRed;
    private int letGoal;
    private float minute;

    public int getHomeHalfScore() { return homeHalfScore; }
    public int getGuestHalfScore() { return guestHalfScore; }
    public int getHomeYellow() { return homeYellow; }
    public int getHomeRed() { return homeRed; }
    public int getGuestYellow() { return guestYellow; }
    public int getGuestRed() { return guestRed; }
    public int getLetGoal() { return letGoal; }
    /**
     * minute is a float, unlike the int counts, so fractional values are kept.
     */
    public float getMinute() { return minute; }
}

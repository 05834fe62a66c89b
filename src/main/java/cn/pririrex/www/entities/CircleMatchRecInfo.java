/*
 * Serializable match summary: id, two time strings, home and guest names, and a BetInfo with two
 * Odds sets, spf and rqspf. Each Odds holds win, draw and lose as floats.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class CircleMatchRecInfo implements Serializable {
    private String matchId;
    private String matchTime;
    private String displayTime;
    private String home;
    private String guest;
    private BetInfo betInfo;

    public String getMatchId() { return matchId; }
    public String getMatchTime() { return matchTime; }
    public String getDisplayTime() { return displayTime; }
    public String getHome() { return home; }
    public String getGuest() { return guest; }
    public BetInfo getBetInfo() { return betInfo; }

    /**
     * betInfo, spf and rqspf are null when missing, so readers must check each level before
     * reaching an Odds value.
     */
    public static class BetInfo implements Serializable {
        private Odds spf;
        private Odds rqspf;

        public Odds getSpf() { return spf; }
        public Odds getRqspf() { return rqspf; }

        /**
         * An unset odd reads 0.0.
         */
        public static class Odds implements Serializable {
            private float win;
            private float draw;
            private float lose;

            public float getWin() { return win; }
            public float getDraw() { return draw; }
            public float getLose() { return lose; }
        }
    }
}

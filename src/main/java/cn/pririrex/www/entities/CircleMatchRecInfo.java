package cn.pririrex.www.entities;

public class CircleMatchRecInfo {
    private String matchTime;
    private String displayTime;
    private String home;
    private String guest;
    private BetInfo betInfo;
    public String getMatchTime() { return matchTime; }
    public String getDisplayTime() { return displayTime; }
    public String getHome() { return home; }
    public String getGuest() { return guest; }
    public BetInfo getBetInfo() { return betInfo; }

    public static class BetInfo {
        private Odds spf;
        private Odds rqspf;
        public Odds getSpf() { return spf; }
        public Odds getRqspf() { return rqspf; }

        public static class Odds {
            private float win;
            private float draw;
            private float lose;
            public float getWin() { return win; }
            public float getDraw() { return draw; }
            public float getLose() { return lose; }
        }
    }
}

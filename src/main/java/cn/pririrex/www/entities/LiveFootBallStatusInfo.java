/*
 * Two lists: list holds ListBean entries with int type and time and a boolean home, and total
 * holds ListTotalBean entries with int type, home and guest.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LiveFootBallStatusInfo {
    private List<ListBean> list;
    private List<ListTotalBean> total;

    public List<ListBean> getList() { return list; }
    public List<ListTotalBean> getTotal() { return total; }

    public static class ListBean {
        private int type;
        private int time;
        private boolean home;

        public int getType() { return type; }
        public int getTime() { return time; }
        public boolean isHome() { return home; }
    }

    /**
     * Here home is an int, not the boolean used in ListBean.
     */
    public static class ListTotalBean {
        private int type;
        private int home;
        private int guest;

        public int getType() { return type; }
        public int getHome() { return home; }
        public int getGuest() { return guest; }
    }
}

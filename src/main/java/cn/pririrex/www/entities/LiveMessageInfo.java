/*
 * A message record whose int t doubles as its view type, with a nested ContentEntity c carrying
 * the payload strings, a title, betType, SEntity selections and an AppEntity sdk. BetListItem and
 * ChatMessage extend it and share this view-type rule.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class LiveMessageInfo implements MultiItemEntity {
    private String vid;
    private int i;
    private String n;
    private String d;
    private String un;
    private int t;
    private ContentEntity c;

    /**
     * Returns t directly, so setT changes which layout an adapter picks for this message; an unset
     * t is 0.
     */
    public int getItemType() { return t; }
    public String getVid() { return vid; }
    public int getI() { return i; }
    public String getN() { return n; }
    public String getD() { return d; }
    public String getUn() { return un; }
    public void setT(int t) { this.t = t; }
    public ContentEntity getC() { return c; }
    public void setC(ContentEntity c) { this.c = c; }

    /**
     * Its own i and t are strings and unrelated to the int i and t of the outer message.
     */
    public static class ContentEntity {
        private String m;
        private String h;
        private String l;
        private String i;
        private String f;
        private String t;
        private String id;
        private String title;
        private int betType;
        private List<SEntity> selections;
        private AppEntity sdk;

        public String getM() { return m; }
        public void setM(String m) { this.m = m; }
        public String getH() { return h; }
        public String getL() { return l; }
        public String getI() { return i; }
        public String getF() { return f; }
        public String getT() { return t; }
        public String getId() { return id; }
        public String getTitle() { return title; }
        public int getBetType() { return betType; }
        public List<SEntity> getSelections() { return selections; }
        public AppEntity getSdk() { return sdk; }

        /**
         * Shared with LiveBetInfo selections; odd is kept as a string, so any arithmetic needs
         * parsing first.
         */
        public static class SEntity {
            private String desc;
            private String odd;

            public String getDesc() { return desc; }
            public String getOdd() { return odd; }
        }
    }
}

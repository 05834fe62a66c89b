/*
 * A Serializable ranking chart: an int count and a list of ChartUser entries, each with avatar,
 * nickname and bonus text.
 */
package cn.pririrex.www.entities.dati;

import java.io.Serializable;
import java.util.List;

public class RankChartInfo implements Serializable {
    private int count;
    private List<ChartUser> list;

    public int getCount() { return count; }
    public List<ChartUser> getList() { return list; }

    /**
     * ChartUser is Serializable so the whole list can be serialized together with its owner.
     */
    public static class ChartUser implements Serializable {
        private String avatar;
        private String nickname;
        private String bonus;

        public String getAvatar() { return avatar; }
        public String getNickname() { return nickname; }
        public String getBonus() { return bonus; }
    }
}

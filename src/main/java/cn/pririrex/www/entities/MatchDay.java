/*
 * Groups the LiveMatchInfo entries of one date with that date's string and its descriptive text;
 * all fields are read-only here.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class MatchDay {
    private String date;
    private String dateDesc;
    private List<LiveMatchInfo> matches;

    public String getDate() { return date; }
    public String getDateDesc() { return dateDesc; }
    public List<LiveMatchInfo> getMatches() { return matches; }
}

/*
 * A settled match result: issue, match and league strings, home and away teams, a concede string,
 * a cancel flag and an int array named full.
 */
package cn.pririrex.www.entities;

public class MatchResult {
    private String issue;
    private String match;
    private String league;
    private String home;
    private String away;
    private String concede;
    private boolean cancel;
    private int[] full;

    public String getIssue() { return issue; }
    public String getMatch() { return match; }
    public String getLeague() { return league; }
    public String getHome() { return home; }
    public String getAway() { return away; }
    public String getConcede() { return concede; }
    public boolean isCancel() { return cancel; }
    /**
     * Returns the array itself, not a copy, so writes made by a caller change this result.
     */
    public int[] getFull() { return full; }
}

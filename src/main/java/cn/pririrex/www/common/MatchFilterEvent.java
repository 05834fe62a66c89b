/*
 * Mutable event carrying a HashMap of MatchFilterEntity values keyed by string, plus actionFrom
 * and filterType strings. Every field starts null, and the map is kept by reference, so later
 * changes to it show through getMatches.
 */
package cn.pririrex.www.common;

import java.util.HashMap;

import cn.pririrex.www.entities.MatchFilterEntity;

public class MatchFilterEvent {
    private HashMap<String, MatchFilterEntity> matches;
    private String actionFrom;
    private String filterType;

    public HashMap<String, MatchFilterEntity> getMatches() {
        return matches;
    }

    public void setMatches(HashMap<String, MatchFilterEntity> matches) {
        this.matches = matches;
    }

    public String getActionFrom() {
        return actionFrom;
    }

    public void setActionFrom(String actionFrom) {
        this.actionFrom = actionFrom;
    }

    public String getFilterType() {
        return filterType;
    }

    public void setFilterType(String filterType) {
        this.filterType = filterType;
    }
}

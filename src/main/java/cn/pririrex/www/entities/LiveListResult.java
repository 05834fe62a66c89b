/*
 * A list of MatchDay entries with prev and next strings from the same response.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LiveListResult {
    private List<MatchDay> items;
    private String prev;
    private String next;

    public List<MatchDay> getItems() { return items; }
    public String getPrev() { return prev; }
    public String getNext() { return next; }
}

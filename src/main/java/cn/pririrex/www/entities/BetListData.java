/*
 * Wraps a list of BetListItem entries; null when no list was set.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class BetListData {
    private List<BetListItem> list;

    public List<BetListItem> getList() { return list; }
}

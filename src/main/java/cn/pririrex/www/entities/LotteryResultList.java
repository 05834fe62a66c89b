/*
 * Pairs an int residue with a list of LotteryResult entries; neither is assigned here, so they
 * stay 0 and null unless filled reflectively.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class LotteryResultList {
    private int residue;
    private List<LotteryResult> list;

    public int getResidue() { return residue; }
    public List<LotteryResult> getList() { return list; }
}

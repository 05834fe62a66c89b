/*
 * One page of RecommendInfo entries plus the residue integer; list is null when absent.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class ArticlePageInfo {
    private List<RecommendInfo> list;
    private int residue;

    public List<RecommendInfo> getList() { return list; }
    public int getResidue() { return residue; }
}

/*
 * One page of posts, with the residue integer and a topic string from the same response.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class CirclePlanPage {
    private List<CircleBasePostItemInfo> list;
    private int residue;
    private String topic;

    public List<CircleBasePostItemInfo> getList() { return list; }
    public int getResidue() { return residue; }
    public String getTopic() { return topic; }
}

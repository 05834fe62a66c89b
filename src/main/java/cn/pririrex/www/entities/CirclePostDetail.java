/*
 * A post plus its replies, each a plain CircleBasePostItemInfo without replies of its own.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class CirclePostDetail extends CircleBasePostItemInfo {
    private List<CircleBasePostItemInfo> replies;

    public List<CircleBasePostItemInfo> getReplies() { return replies; }
}

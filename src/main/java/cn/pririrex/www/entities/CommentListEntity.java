/*
 * Holds the hottest and latest comments of one page and flattens them, in that order, into a
 * single MultiItemEntity list.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class CommentListEntity {
    private List<CommentInfo> hottest;
    private List<CommentInfo> list;
    private int residue;

    // A first page gets the section headers (type 2), or an empty hint when it has no comments.
    public List<MultiItemEntity> getItemList(boolean refresh) {
        List<MultiItemEntity> items = new ArrayList<>();
        // Hottest comments appear only on refresh; later pages skip them even when present.
        if (refresh && hottest != null && !hottest.isEmpty()) {
            items.add(new PlaceholderEntity("热门评论", "", "2"));
            items.addAll(hottest);
        }
        // Example: refresh with 2 hottest and 3 latest gives 7 items; refresh with both empty
        // gives only the hint; no refresh with an empty list gives an empty list.
        if (list != null && !list.isEmpty()) {
            if (refresh) {
                items.add(new PlaceholderEntity("最新评论", "", "2"));
            }
            items.addAll(list);
        } else if (refresh) {
            items.add(new PlaceholderEntity("暂无评论"));
        }
        return items;
    }

    public List<CommentInfo> getHottest() { return hottest; }
    public List<CommentInfo> getList() { return list; }
    public int getResidue() { return residue; }
}

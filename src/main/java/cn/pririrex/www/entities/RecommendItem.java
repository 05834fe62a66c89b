/*
 * A recommended-article list row with id, title, thumbnail and comment count.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RecommendItem implements MultiItemEntity {
    private String _id;
    private String title;
    private String thumbnail;
    private int commentCount;

    /**
     * Returns the literal -11, so every one of these rows maps to a single view type.
     */
    public int getItemType() { return -11; }
    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getThumbnail() { return thumbnail; }
    public int getCommentCount() { return commentCount; }
}

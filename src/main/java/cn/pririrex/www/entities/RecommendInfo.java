/*
 * Describes one recommended entry: id, type, linked articleId, link, title, thumbnail and comment
 * count, all read-only. Unlike RecommendItem, it is not a list row itself.
 */
package cn.pririrex.www.entities;

public class RecommendInfo {
    private String _id;
    private String type;
    private String articleId;
    private String link;
    private String title;
    private String thumbnail;
    private int commentCount;

    public String get_id() { return _id; }
    public String getType() { return type; }
    public String getArticleId() { return articleId; }
    public String getLink() { return link; }
    public String getTitle() { return title; }
    public String getThumbnail() { return thumbnail; }
    public int getCommentCount() { return commentCount; }
}

/*
 * Read-only card record with title, description, site name, favicon, date, cycle, tag, page index
 * and score. Although it has an itemType getter, it does not implement MultiItemEntity, unlike the
 * list entries elsewhere in this package. commentCount is kept as a string, not a number, and
 * itemScore is a float defaulting to 0.
 */
package cn.pririrex.www.entities;

public class CardsInfo {
    private int itemType;
    private String itemFavicon;
    private String siteName;
    private int pageIndex;
    private float itemScore;
    private String commentCount;
    private String cycle;
    private String title;
    private String description;
    private String submitDate;
    private String tag;

    public int getItemType() { return itemType; }
    public String getItemFavicon() { return itemFavicon; }
    public String getSiteName() { return siteName; }
    public int getPageIndex() { return pageIndex; }
    public float getItemScore() { return itemScore; }
    public String getCommentCount() { return commentCount; }
    public String getCycle() { return cycle; }
    public String getTitle() { return title; }
    public String getDescription() { return description; }
    public String getSubmitDate() { return submitDate; }
    public String getTag() { return tag; }
}

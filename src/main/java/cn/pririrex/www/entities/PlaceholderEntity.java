/*
 * A list row with a title, an optional link and a caller-chosen view type, which stays 0 unless a
 * constructor or setItemType sets it.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PlaceholderEntity implements MultiItemEntity {
    private String title;
    private String link;
    private int itemType;

    public PlaceholderEntity() { }
    public PlaceholderEntity(String title) { this.title = title; }
    public PlaceholderEntity(String title, String link, String itemType) {
        this.title = title;
        this.link = link;
        // parseInt throws NumberFormatException on null or non-numeric text; for example, "12"
        // gives view type 12.
        this.itemType = Integer.parseInt(itemType);
    }

    public String getTitle() { return title; }
    public String getLink() { return link; }
    public void setLink(String link) { this.link = link; }
    public int getItemType() { return itemType; }
    public void setItemType(int itemType) { this.itemType = itemType; }
}

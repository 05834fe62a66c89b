/*
 * Wraps any data object as a list row. Each row has a caller-chosen view type, a sticky header
 * name, a flag to hide the data icon, and an optional umengEvent string.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class StickyListItem<T> implements MultiItemEntity {
    private T data;
    private int itemType;
    private String stickyHeadName;
    private boolean hideDataIcon;
    private String umengEvent;

    /**
     * The shorter constructors delegate down the chain, defaulting hideDataIcon to false and
     * umengEvent to null. Every field is then fixed, as the class has no setters.
     */
    public StickyListItem(T data, int itemType, String stickyHeadName) { this(data, itemType, stickyHeadName, false); }
    public StickyListItem(T data, int itemType, String stickyHeadName, boolean hideDataIcon) { this(data, itemType, stickyHeadName, hideDataIcon, null); }
    public StickyListItem(T data, int itemType, String stickyHeadName, boolean hideDataIcon, String umengEvent) {
        this.data = data;
        this.itemType = itemType;
        this.stickyHeadName = stickyHeadName;
        this.hideDataIcon = hideDataIcon;
        this.umengEvent = umengEvent;
    }

    public T getData() { return data; }
    public int getItemType() { return itemType; }
    public String getStickyHeadName() { return stickyHeadName; }
    public boolean isHideDataIcon() { return hideDataIcon; }
    public String getUmengEvent() { return umengEvent; }
}

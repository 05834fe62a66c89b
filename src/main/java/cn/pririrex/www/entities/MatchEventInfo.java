/*
 * A titled list entry whose view type comes from its itemType field, which has no setter and
 * defaults to 0.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MatchEventInfo implements MultiItemEntity {
    private String title;
    private int itemType;

    public String getTitle() { return title; }
    public int getItemType() { return itemType; }
}

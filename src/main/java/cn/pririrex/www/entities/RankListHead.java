/*
 * A titled header row with an id; its view type is the literal 6, shared by every header.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RankListHead implements MultiItemEntity {
    private String id;
    private String title;

    public int getItemType() { return 6; }
    public String getId() { return id; }
    public String getTitle() { return title; }
}

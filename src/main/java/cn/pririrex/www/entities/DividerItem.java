/*
 * A data-free list entry whose view type is whatever the constructor was given.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class DividerItem implements MultiItemEntity {
    private int itemType;

    public DividerItem(int itemType) { this.itemType = itemType; }
    public int getItemType() { return itemType; }
}

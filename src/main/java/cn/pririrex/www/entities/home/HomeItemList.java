/*
 * Wraps HomeMatchItem rows. getItemList returns a fresh list typed as MultiItemEntity, which is
 * empty rather than null when no rows were loaded.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class HomeItemList {
    private List<HomeMatchItem> list;

    public List<MultiItemEntity> getItemList() { return list == null ? new ArrayList<MultiItemEntity>() : new ArrayList<MultiItemEntity>(list); }
}

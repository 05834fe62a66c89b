/*
 * Pairs a list of RecommendItem rows with an int residue.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class PagedResult {
    private List<RecommendItem> list;
    private int residue;

    /**
     * Never returns null, because a missing list yields an empty one. The copy also widens
     * List<RecommendItem>, which cannot be cast to List<MultiItemEntity> directly, and callers
     * editing the result leave the field untouched.
     */
    public List<MultiItemEntity> getItemList() { return list == null ? new ArrayList<MultiItemEntity>() : new ArrayList<MultiItemEntity>(list); }
    public int getResidue() { return residue; }
}

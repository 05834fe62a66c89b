package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class PagedResult {
    private List<ListItem2> list;
    private int residue;

    public List<MultiItemEntity> getNewItemList2() { return list == null ? new ArrayList<MultiItemEntity>() : new ArrayList<MultiItemEntity>(list); }
    public int getResidue() { return residue; }
}

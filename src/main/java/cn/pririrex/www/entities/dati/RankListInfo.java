/*
 * Groups a RankListHead, a RankLevelList and a plain list of RankUser rows. The head, the level
 * list and the users each report their own view type, so they can share one adapter list.
 */
package cn.pririrex.www.entities.dati;

import cn.pririrex.www.entities.RankListHead;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

public class RankListInfo {
    private RankListHead head;
    private RankLevelList levels;
    private List<RankUser> list;

    public RankListHead getHead() { return head; }
    public RankLevelList getLevels() { return levels; }
    public List<RankUser> getList() { return list; }

    public static class RankLevelList implements MultiItemEntity {
        private List<RankUser> list;

        /**
         * Returns 10002, distinct from RankUser's 10001 and the header's 6.
         */
        public int getItemType() { return 10002; }
        public List<RankUser> getList() { return list; }
    }
}

/*
 * A list of bet entries, each with id, title, state, betType, issue text, a result and selections
 * that reuse LiveMessageInfo's SEntity.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

import cn.pririrex.www.functions.liveroom.bet.LiveBetAdapter;

public class LiveBetInfo {
    private List<ListEntity> list;

    public List<ListEntity> getList() { return list; }

    public static class ListEntity implements MultiItemEntity {
        private String _id;
        private String title;
        private int state;
        private int betType;
        private String issueDesc;
        private ResultEntity result;
        private List<LiveMessageInfo.ContentEntity.SEntity> selections;

        /**
         * Only betType values equal to LiveBetAdapter.TYPE_NORMAL or TYPE_DOUBLE pass through as
         * view types; any other, including an unset 0 unless one constant is 0, maps to
         * TYPE_UNSUPPORTED, so every entry gets one of three view types.
         */
        public int getItemType() { return betType == LiveBetAdapter.TYPE_NORMAL || betType == LiveBetAdapter.TYPE_DOUBLE ? betType : LiveBetAdapter.TYPE_UNSUPPORTED; }
        public String get_id() { return _id; }
        public String getTitle() { return title; }
        public int getState() { return state; }
        public int getBetType() { return betType; }
        public String getIssueDesc() { return issueDesc; }
        public ResultEntity getResult() { return result; }
        public List<LiveMessageInfo.ContentEntity.SEntity> getSelections() { return selections; }

        public static class ResultEntity {
            private String selection;

            public String getSelection() { return selection; }
        }
    }
}

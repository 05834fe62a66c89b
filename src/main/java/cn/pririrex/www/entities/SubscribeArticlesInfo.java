/*
 * Models a two-level subscription list: titled sections, each holding items that carry an id, a
 * name, a description and a selected flag.
 */
package cn.pririrex.www.entities;

import java.util.List;

public class SubscribeArticlesInfo {
    private List<RecommendSubTitle> list;

    public List<RecommendSubTitle> getList() { return list; }

    public static class RecommendSubTitle {
        private List<RecommendSubItem> list;
        private String title;

        public List<RecommendSubItem> getList() { return list; }
        public String getTitle() { return title; }
    }

    public static class RecommendSubItem {
        private String _id;
        private String name;
        private String desc;
        private boolean selected;

        public String get_id() { return _id; }
        public String getName() { return name; }
        public String getDesc() { return desc; }
        public boolean isSelected() { return selected; }
        /**
         * selected is the only mutable field, so toggling a choice changes the item object held
         * inside its section's list.
         */
        public void setSelected(boolean selected) { this.selected = selected; }
    }
}

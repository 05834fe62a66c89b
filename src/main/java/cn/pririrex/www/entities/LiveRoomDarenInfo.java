/*
 * Nests a list of items under model; each item has a picture, nickname, a two-string forecasttext,
 * a price string, title and url.
 */
package cn.pririrex.www.entities;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.List;

import cn.pririrex.www.functions.liveroom.daren.LiveRoomDarenAdapter;

public class LiveRoomDarenInfo {
    private ModelBean model;

    public ModelBean getModel() { return model; }

    public static class ModelBean {
        private List<LiveRoomDarenItemInfo> list;

        /**
         * model and its list are null when absent, so callers must check both before iterating.
         */
        public List<LiveRoomDarenItemInfo> getList() { return list; }

        public static class LiveRoomDarenItemInfo implements MultiItemEntity {
            private String pic;
            private String nickname;
            private ForecasttextBean forecasttext;
            /**
             * price is a string, so any numeric use needs parsing.
             */
            private String price;
            private String title;
            private String url;

            /**
             * Every item returns the same constant, so all entries share one view type regardless
             * of their fields.
             */
            public int getItemType() { return LiveRoomDarenAdapter.TYPE_DAREN_ITEM; }
            public String getPic() { return pic; }
            public String getNickname() { return nickname; }
            public ForecasttextBean getForecasttext() { return forecasttext; }
            public String getPrice() { return price; }
            public String getTitle() { return title; }
            public String getUrl() { return url; }

            public static class ForecasttextBean {
                private String item1;
                private String item2;

                public String getItem1() { return item1; }
                public String getItem2() { return item2; }
            }
        }
    }
}

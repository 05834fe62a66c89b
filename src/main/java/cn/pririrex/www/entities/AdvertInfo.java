/*
 * Holds an advert payload: one main Content plus three item slots, each a Serializable Content
 * that can also sit in a multi-type list. Content may hold an AppEntity, so AppEntity and its
 * nested arguments must stay Serializable, or serializing a Content that has app set fails.
 */
package cn.pririrex.www.entities;

import java.io.Serializable;

public class AdvertInfo implements Serializable {
    private Content content;
    private Content firstItem;
    private Content secondItem;
    private Content thirdItem;

    public Content getContent() { return content; }
    public Content getFirstItem() { return firstItem; }
    public Content getSecondItem() { return secondItem; }
    public Content getThirdItem() { return thirdItem; }

    public static class Content implements Serializable, com.chad.library.adapter.base.entity.MultiItemEntity {
        /**
         * Every Content reports view type 0 to a multi-type adapter, whatever its fields hold.
         */
        public int getItemType() { return 0; }
        private String aid;
        private int freq;
        private String title;
        private String image;
        private String afterClickImage;
        private String link;
        private String tag;
        private int vt;
        private AppEntity app;

        public String getAid() { return aid; }
        public int getFreq() { return freq; }
        public String getTitle() { return title; }
        public String getImage() { return image; }
        public String getAfterClickImage() { return afterClickImage; }
        public String getLink() { return link; }
        public String getTag() { return tag; }
        public int getVt() { return vt; }
        /**
         * vt is the one Content field callers can change after creation.
         */
        public void setVt(int vt) { this.vt = vt; }
        public AppEntity getApp() { return app; }
    }
}

/*
 * A home feed row: id, title, thumbnail, image array, tag, URL, comment count, vt, an advertNews
 * flag, an AppEntity and an optional umengEvent string. itemType has no setter, so rows built in
 * code, such as AdvertItem, report 0 unless it is filled reflectively.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class HomeMatchItem implements MultiItemEntity {
    private int itemType;
    private String _id;
    private String title;
    private String thumbnail;
    /**
     * getImages returns this array itself, not a copy, so edits made by a caller show up in the
     * row.
     */
    private String[] images;
    private String tag;
    private String url;
    private int commentCount;
    private int vt;
    /**
     * advertNews defaults to false and is switched on by AdvertItem's constructor, which separates
     * adverts from ordinary rows.
     */
    private boolean advertNews;
    private AppEntity app;
    private String umengEvent;

    public int getItemType() { return itemType; }
    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getThumbnail() { return thumbnail; }
    public void setThumbnail(String thumbnail) { this.thumbnail = thumbnail; }
    public String[] getImages() { return images; }
    public void setImages(String[] images) { this.images = images; }
    public String getTag() { return tag; }
    public void setTag(String tag) { this.tag = tag; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
    public int getCommentCount() { return commentCount; }
    public int getVt() { return vt; }
    public void setVt(int vt) { this.vt = vt; }
    public boolean isAdvertNews() { return advertNews; }
    public void setAdvertNews(boolean advertNews) { this.advertNews = advertNews; }
    public AppEntity getApp() { return app; }
    public void setApp(AppEntity app) { this.app = app; }
    public String getUmengEvent() { return umengEvent; }
    public void setUmengEvent(String umengEvent) { this.umengEvent = umengEvent; }
}

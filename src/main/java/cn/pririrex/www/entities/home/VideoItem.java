/*
 * A video entry for a multi-type list, holding id, title, thumbnail, video, duration text, comment
 * count and an app entity, with getters only.
 */
package cn.pririrex.www.entities.home;

import cn.pririrex.www.entities.AppEntity;
import com.chad.library.adapter.base.entity.MultiItemEntity;

public class VideoItem implements MultiItemEntity {
    /**
     * Returned as the adapter view type, so the row layout is chosen from data.
     */
    private int itemType;
    private String _id;
    private String title;
    private String thumbnail;
    private String video;
    private String duration;
    private int commentCount;
    private AppEntity app;

    public int getItemType() { return itemType; }
    public String get_id() { return _id; }
    public String getTitle() { return title; }
    public String getThumbnail() { return thumbnail; }
    public String getVideo() { return video; }
    public String getDuration() { return duration; }
    public int getCommentCount() { return commentCount; }
    public AppEntity getApp() { return app; }
}

/*
 * Holds a main video list and a recommend list; only the main list becomes adapter items, copied
 * so later edits leave the field intact.
 */
package cn.pririrex.www.entities.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import java.util.ArrayList;
import java.util.List;

public class VideoListModel {
    private List<VideoItem> list;
    private List<VideoItem> recommend;

    public List<MultiItemEntity> getItemList() { return list == null ? new ArrayList<MultiItemEntity>() : new ArrayList<MultiItemEntity>(list); }
    public List<VideoItem> getList() { return list; }
    public List<VideoItem> getRecommend() { return recommend; }
}

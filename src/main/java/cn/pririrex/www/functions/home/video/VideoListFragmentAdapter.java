/*
 * Binds a mixed list in which each VideoItem becomes a video row and any other entity becomes the
 * divider row. A video row shows title, duration, comment count and a thumbnail. Tapping the
 * thumbnail hides it and plays the video in the row's own VideoView, which is first registered
 * with VideoPlayerManager as the current player. Share and divider taps go to listeners set after
 * construction, and those are read at click time, so a missing listener makes the tap do nothing.
 */
package cn.pririrex.www.functions.home.video;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import chuangyuan.ycj.videolibrary.video.VideoPlayerManager;

import cn.pririrex.www.entities.home.VideoItem;
import cn.pririrex.www.listeners.ScrollToTopListener;
import cn.pririrex.www.listeners.ShareListener;
import cn.pririrex.www.utils.AppUtils;

import com.app.qqzb.R;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

// Video rows (play in place, share) and the 10002 "seen up to here" divider that scrolls up and reloads.
public class VideoListFragmentAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private ShareListener shareListener;
    private ScrollToTopListener scrollToTopListener;

    public VideoListFragmentAdapter(Activity activity, List<MultiItemEntity> data) {
        super(data);
        // Types 0 and 1 share one layout; convert treats them alike because it only checks for
        // VideoItem.
        addItemType(0, R.layout.item_video);
        addItemType(1, R.layout.item_video);
        addItemType(10002, R.layout.item_news_divider);
    }

    public void setShareListener(ShareListener shareListener) {
        this.shareListener = shareListener;
    }

    public void setOnScrollToTopListener(ScrollToTopListener listener) {
        this.scrollToTopListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity entity) {
        // Any entity that is not a VideoItem lands here, not only type 10002.
        if (!(entity instanceof VideoItem)) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (scrollToTopListener != null) scrollToTopListener.onScrollToTop();
                }
            });
            return;
        }
        final VideoItem item = (VideoItem) entity;
        holder.setText(R.id.tvTitle, item.getTitle());
        holder.setText(R.id.duration, item.getDuration());
        holder.setText(R.id.tvCommentCount, String.valueOf(item.getCommentCount()));
        final ImageView thumb = holder.getView(R.id.thumbnail);
        final VideoView videoView = holder.getView(R.id.videoView);
        // Rows are reused, so the thumbnail is shown again on each bind; otherwise a row that
        // played earlier would come back with a bare VideoView.
        thumb.setVisibility(View.VISIBLE);
        AppUtils.loadImage(thumb, item.getThumbnail());
        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                thumb.setVisibility(View.GONE);
                VideoPlayerManager.getInstance().setCurrentVideoPlayer(videoView);
                videoView.setVideoPath(item.getVideo());
                videoView.start();
            }
        });
        holder.getView(R.id.share).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The third argument is the video address.
                if (shareListener != null) shareListener.onShare(item.getApp(), item.getTitle(), item.getVideo());
            }
        });
    }
}

// Stands in for chuangyuan's yjPlay VideoPlayerView: a VideoView with a control bar (exo_progress, timeRoot) laid over it.
package chuangyuan.ycj.videolibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.qqzb.R;

public class VideoPlayerView extends FrameLayout {
    private final VideoView videoView;
    private final LinearLayout controlView;

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        videoView = new VideoView(context);
        addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        controlView = new LinearLayout(context);
        ProgressBar progress = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progress.setId(R.id.exo_progress);
        controlView.addView(progress, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        TextView time = new TextView(context);
        time.setId(R.id.timeRoot);
        controlView.addView(time);
        addView(controlView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
    }

    public View getPlaybackControlView() {
        return controlView;
    }

    public VideoView getVideoView() {
        return videoView;
    }
}

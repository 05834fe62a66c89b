// Stands in for chuangyuan's yjPlay VideoPlayerManager: follows the one active VideoView through pause, resume, rotation and back.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.ViewGroup;
import android.widget.VideoView;

public class VideoPlayerManager {
    private static final VideoPlayerManager instance = new VideoPlayerManager();
    private VideoView videoPlayer;
    private boolean resumePlayback;
    private int portraitHeight;

    public static VideoPlayerManager getInstance() {
        return instance;
    }

    public void setCurrentVideoPlayer(VideoView player) {
        if (videoPlayer != null && videoPlayer != player) videoPlayer.stopPlayback();
        videoPlayer = player;
    }

    public void onPause(boolean isReset) {
        if (videoPlayer == null) return;
        resumePlayback = !isReset && videoPlayer.isPlaying();
        videoPlayer.pause();
        if (isReset) videoPlayer.seekTo(0);
    }

    public void onResume() {
        if (videoPlayer != null && resumePlayback) videoPlayer.start();
        resumePlayback = false;
    }

    public void onConfigurationChanged(Configuration configuration) {
        if (videoPlayer == null) return;
        ViewGroup.LayoutParams params = videoPlayer.getLayoutParams();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            portraitHeight = params.height;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        } else if (portraitHeight != 0) {
            params.height = portraitHeight;
        }
        videoPlayer.setLayoutParams(params);
    }

    public boolean onBackPressed() {
        if (videoPlayer != null && videoPlayer.getContext() instanceof Activity) {
            ((Activity) videoPlayer.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return false;
        }
        return true;
    }
}

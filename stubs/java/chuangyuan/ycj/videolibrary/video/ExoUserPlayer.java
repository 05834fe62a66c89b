// Stands in for chuangyuan's yjPlay ExoUserPlayer: plays one stream URI in a VideoPlayerView.
package chuangyuan.ycj.videolibrary.video;

import android.app.Activity;
import android.net.Uri;

import chuangyuan.ycj.videolibrary.widget.VideoPlayerView;

public class ExoUserPlayer {
    private final VideoPlayerView playerView;
    private Uri uri;

    public ExoUserPlayer(Activity activity, VideoPlayerView playerView) {
        this.playerView = playerView;
    }

    public void setPlayUri(String uri) {
        this.uri = Uri.parse(uri);
    }

    /**
     * Plays through Android's VideoView here; yjPlay plays through ExoPlayer.
     */
    public void startPlayer() {
        if (uri == null) return;
        VideoPlayerManager.getInstance().setCurrentVideoPlayer(playerView.getVideoView());
        playerView.getVideoView().setVideoURI(uri);
        playerView.getVideoView().start();
    }

    public void releasePlayers() {
        playerView.getVideoView().stopPlayback();
    }
}

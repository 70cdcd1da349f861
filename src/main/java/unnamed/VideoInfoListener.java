package unnamed;

import android.media.MediaPlayer;

/**
 * Listener that gets notified when a video has started rendering.
 */
final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    final VideoItem fragment;

    VideoInfoListener(final VideoItem fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
            // The listener removes itself, so each startPlayback sets PLAYING at most once.
            fragment.player.setOnInfoListener(null);
            fragment.setState(VideoState.PLAYING);
            // Each start of playback is counted (statistics' gallery plays).
            EventBus.post(new GalleryPlayEvent());
        }
        return false;
    }
}

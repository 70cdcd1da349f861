package unnamed;

import android.net.Uri;
import android.view.View;

/**
 * A playback engine that VideoPlayerView hosts as its child view: it loads and plays one video
 * and reports its states (PlayerEventType) to the PlayerCallback it is given. Positions and
 * durations are in milliseconds.
 */
public interface PlaybackEngine {
    void setListener(PlayerCallback listener);

    void setVideoUri(Uri uri);

    void setVideoPath(String path);

    /**
     * The view shown over the video until its first frame plays.
     */
    void attachOverlayView(View view);

    void setVolume(float volume);

    float getVolume();

    void start();

    void pause();

    void stop();

    void seekTo(int position);

    void reset();

    void release();

    void destroy();

    int getState();

    int getDuration();

    int getCurrentPosition();

    long getBufferedPosition();

    int getVideoWidth();

    int getVideoHeight();
}

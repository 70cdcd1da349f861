/*
 * Abstracts play, pause and a playing check, and exposes a MediaSessionCompat token.
 */
package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

public interface PlaybackController2 {
    void play();

    void pause();

    boolean isPlaying();

    MediaSessionCompat.Token getMediaSessionToken();
}

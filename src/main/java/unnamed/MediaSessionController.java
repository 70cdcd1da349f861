/*
 * Lets callers stop or pause a media session, check whether it is active and get its session
 * token.
 */
package unnamed;

import android.support.v4.media.session.MediaSessionCompat;

public interface MediaSessionController {
    void stop();

    void pause();

    MediaSessionCompat.Token getSessionToken();

    boolean isActive();
}

package unnamed;

import android.net.Uri;

/**
 * Posted on a VideoPlayerView's bus when an overlay's link is clicked, with the link.
 */
public final class PlayerClickEvent extends PlayerEvent {
    public final Uri uri;

    public PlayerClickEvent(Uri uri) {
        this.uri = uri;
    }
}

package unnamed;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * A view laid over a video player (label, countdown, spinner, image, toggle button). The player
 * adds it as a child and attaches it once; subclasses then subscribe to the player's events.
 */
public abstract class OverlayView extends RelativeLayout implements PlayerPlugin {
    private VideoPlayerView player;

    public OverlayView(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public OverlayView(Context context, byte unused) {
        this(context);
    }

    public final void attach(VideoPlayerView player) {
        this.player = player;
        attachToPlayer(player);
    }

    /**
     * Where subclasses subscribe to the player; the base keeps nothing more than the player.
     */
    protected void attachToPlayer(VideoPlayerView player) {
    }

    public final VideoPlayerView getPlayer() {
        return player;
    }
}

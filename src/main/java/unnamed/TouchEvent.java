package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Posted on a VideoPlayerView's bus for each touch on the player.
 */
public final class TouchEvent extends PlayerEvent {
    public final View view;
    public final MotionEvent motionEvent;

    public TouchEvent(View view, MotionEvent motionEvent) {
        this.view = view;
        this.motionEvent = motionEvent;
    }
}

/*
 * Pause of video playback, logged as a PAUSE player event whose base class stores player time in
 * whole seconds.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PauseEvent extends VideoPlayerEvent {
    public PauseEvent(final Badge badge, final int playerTime) {
        super(LogEventType.PAUSE, badge, playerTime);
    }

    protected PauseEvent(final JSONObject json) throws JSONException {
        super(LogEventType.PAUSE, json);
    }
}

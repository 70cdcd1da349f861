/*
 * A drag in a video player at a millisecond offset, for either a badge or a newsfeed article, or
 * rebuilt from JSON by LogEvent.fromJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DragEvent extends VideoPlayerEvent
{    
    public DragEvent(Badge badge, int offsetMs) {
        super(LogEventType.DRAG, badge, offsetMs);
    }
    
    public DragEvent(NewsfeedArticle item, int offsetMs) {
        super(LogEventType.DRAG, item, offsetMs);
    }

    protected DragEvent(JSONObject json) throws JSONException {
        super(LogEventType.DRAG, json);
    }
}

/*
 * Base event for video player actions that stores the player position in whole seconds. The live
 * constructors divide the given milliseconds by 1000, while restored events read player_time as
 * already in seconds.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoPlayerEvent extends NewsEvent {
    public int playerTime;

    VideoPlayerEvent(final LogEventType type, final Badge badge, final int playerTime) {
        super(type, badge);
        // Integer division truncates: 2,500 ms gives 2 seconds.
        this.playerTime = playerTime / 1000;
    }

    VideoPlayerEvent(final LogEventType type, final NewsfeedArticle item, final int playerTime) {
        super(type, item);
        this.playerTime = playerTime / 1000;
    }

    protected VideoPlayerEvent(final LogEventType type, final JSONObject jsonObject) throws JSONException {
        super(type, jsonObject);
        this.playerTime = jsonObject.getInt("player_time");
    }

    @Override
    public void toJson(final JSONObject jsonObject) throws JSONException {
        super.toJson(jsonObject);
        jsonObject.put("player_time", this.playerTime);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}

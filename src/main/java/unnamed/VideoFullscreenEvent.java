package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class VideoFullscreenEvent extends VideoPlayerEvent {

    public VideoFullscreenEvent(final Badge badge, final int playerTime) {
        super(LogEventType.FULLSCREEN, badge, playerTime);
    }

    public VideoFullscreenEvent(final NewsfeedArticle item, final int playerTime) {
        super(LogEventType.FULLSCREEN, item, playerTime);
    }

    protected VideoFullscreenEvent(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.FULLSCREEN, jsonObject);
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class FullscreenEvent2 extends VideoPlayerEvent {

    public FullscreenEvent2(final Badge badge, final int playerTime) {
        super(LogEventType.FULLSCREEN, badge, playerTime);
    }

    public FullscreenEvent2(final NewsfeedArticle item, final int playerTime) {
        super(LogEventType.FULLSCREEN, item, playerTime);
    }

    protected FullscreenEvent2(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.FULLSCREEN, jsonObject);
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Article event logged as SHARE, with no fields of its own.
 */
public final class ShareEvent2 extends NewsEvent {
    public ShareEvent2(final FeedArticle article) {
        super(LogEventType.SHARE, article);
    }

    protected ShareEvent2(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.SHARE, jsonObject);
    }

}

/*
 * Share of an article, logged as a SHARE NewsEvent with no fields beyond the base ones.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class NewsShareEvent extends NewsEvent {
    public NewsShareEvent(final FeedArticle article) {
        super(LogEventType.SHARE, article);
    }

    protected NewsShareEvent(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.SHARE, jsonObject);
    }

}

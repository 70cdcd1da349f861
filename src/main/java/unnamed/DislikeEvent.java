/*
 * A dislike of a feed article, built from the article or rebuilt from its JSON record by
 * LogEvent.fromJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class DislikeEvent extends NewsEvent
{    
    public DislikeEvent(FeedArticle newsItem) {
        super(LogEventType.DISLIKE, newsItem);
    }
    
    protected DislikeEvent(JSONObject json) throws JSONException {
        super(LogEventType.DISLIKE, json);
    }
}

/*
 * A click on a feed article, built from the article or rebuilt from its JSON record by
 * LogEvent.fromJson.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickEvent extends NewsEvent
{
    public ClickEvent(FeedArticle newsItem) {
        super(LogEventType.CLICK, newsItem);
    }
    
    protected ClickEvent(JSONObject json) throws JSONException {
        super(LogEventType.CLICK, json);
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class ClickEvent extends NewsEvent
{
    public ClickEvent(FeedArticle newsItem) {
        super(EventType2.CLICK, newsItem);
    }
    
    /**
     * Rebuilt by LogEvent.fromJson for the "click" event name.
     */
    protected ClickEvent(JSONObject json) throws JSONException {
        super(EventType2.CLICK, json);
    }
}

/*
 * Records an app-stay event: a start timestamp and a duration, both longs, written to and read
 * from the "start_ts" and "duration" JSON keys after the base event fields.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class AppStayEvent extends LogEvent
{    
    public final long duration;
    public final long startTs;
    
    public AppStayEvent(long startTs, long duration) {
        super(LogEventType.APP_STAY);
        this.startTs = startTs;
        this.duration = duration;
    }
    
    /**
     * Throws JSONException if either key is missing or is not a number.
     */
    protected AppStayEvent(JSONObject json) throws JSONException {
        super(LogEventType.APP_STAY, json);
        this.startTs = json.getLong("start_ts");
        this.duration = json.getLong("duration");
    }

    @Override
    public final void toJson(JSONObject json) throws JSONException {
        super.toJson(json);
        json.put("start_ts", this.startTs);
        json.put("duration", this.duration);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

/*
 * Time spent on an article: a start timestamp, a duration in milliseconds and a percent value. All
 * three are required when restoring from JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class StayEvent extends NewsEvent {
    private final long startTs;
    private final long durationMs;
    private final float percent;

    public StayEvent(final FeedArticle article, final long startTs, final long durationMs, final float percent) {
        super(LogEventType.STAY, article);
        this.startTs = startTs;
        this.durationMs = durationMs;
        this.percent = percent;
    }

    protected StayEvent(final JSONObject json) throws JSONException {
        super(LogEventType.STAY, json);
        this.startTs = json.getLong("start_ts");
        this.durationMs = json.getLong("duration");
        // percent is stored in JSON as a double and narrowed back to float on restore.
        this.percent = (float) json.getDouble("percent");
    }

    @Override
    public final void toJson(final JSONObject jsonObject) throws JSONException {
        super.toJson(jsonObject);
        jsonObject.put("start_ts", this.startTs);
        jsonObject.put("duration", this.durationMs);
        jsonObject.put("percent", (double) this.percent);
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

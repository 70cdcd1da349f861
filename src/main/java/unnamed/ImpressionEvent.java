/*
 * Impression of an article that records when it started on the uptime clock and, once set, how
 * long it lasted. A duration of -1 marks it as unset, and toJson then leaves "duration" out.
 */
package unnamed;

import android.os.SystemClock;

import org.json.JSONException;
import org.json.JSONObject;

public final class ImpressionEvent extends NewsEvent {
    public double duration;
    public final long startUptime;

    public ImpressionEvent(FeedArticle article) {
        super(LogEventType.IMPRESSION, article);
        this.duration = -1.0D;
        // uptimeMillis counts from boot and excludes deep sleep, so stored values only compare
        // within one boot.
        this.startUptime = SystemClock.uptimeMillis();
    }

    protected ImpressionEvent(JSONObject json) throws JSONException {
        super(LogEventType.IMPRESSION, json);
        this.duration = -1.0D;
        // Restored events without start_uptime get -1, and events without duration stay unset.
        this.startUptime = json.optLong("start_uptime", -1L);
        this.duration = json.optDouble("duration", -1.0D);
    }

    @Override
    public final void toJson(JSONObject json) throws JSONException {
        super.toJson(json);
        json.put("start_uptime", this.startUptime);
        if (this.duration >= 0.0D) {
            json.put("duration", this.duration);
        }
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

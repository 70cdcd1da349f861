/*
 * Impression of a publisher that also logs whether the user followed it at the time, as
 * "following" or "unfollow".
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublisherImpressionEvent extends PublisherEvent {
    public final String following;

    public PublisherImpressionEvent(final PublisherInfo publisher) {
        super(LogEventType.PUBLISHER_IMPRESSION, publisher);
        this.following = publisher.info.followed ? "following" : "unfollow";
    }

    public PublisherImpressionEvent(final Publisher publisher) {
        super(LogEventType.PUBLISHER_IMPRESSION, publisher);
        this.following = publisher.info.followed ? "following" : "unfollow";
    }

    protected PublisherImpressionEvent(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.PUBLISHER_IMPRESSION, jsonObject);
        // A missing key reads as an empty string, which toJson still writes back because only null
        // is skipped.
        this.following = jsonObject.optString("following");
    }

    @Override
    public final void toJson(final JSONObject jsonObject) throws JSONException {
        super.toJson(jsonObject);
        if (this.following != null) {
            jsonObject.put("following", this.following);
        }
    }

    @Override
    public final String toString() {
        return super.toString();
    }
}

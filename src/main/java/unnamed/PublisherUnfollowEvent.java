package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Unfollow of a publisher, logged as PUBLISHER_UNFOLLOW, built from either publisher type or
 * restored from JSON through PublisherEvent.
 */
public final class PublisherUnfollowEvent extends PublisherEvent {

    public PublisherUnfollowEvent(PublisherInfo publisher) {
        super(LogEventType.PUBLISHER_UNFOLLOW, publisher);
    }

    public PublisherUnfollowEvent(Publisher publisher) {
        super(LogEventType.PUBLISHER_UNFOLLOW, publisher);
    }

    protected PublisherUnfollowEvent(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.PUBLISHER_UNFOLLOW, jsonObject);
    }
}

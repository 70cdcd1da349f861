package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Follow of a publisher, logged as PUBLISHER_FOLLOW, built from either publisher type or restored
 * from JSON through PublisherEvent.
 */
public final class PublisherFollowEvent extends PublisherEvent {

    public PublisherFollowEvent(PublisherInfo publisher) {
        super(LogEventType.PUBLISHER_FOLLOW, publisher);
    }

    public PublisherFollowEvent(Publisher publisher) {
        super(LogEventType.PUBLISHER_FOLLOW, publisher);
    }

    protected PublisherFollowEvent(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.PUBLISHER_FOLLOW, jsonObject);
    }
}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Publisher event logged as PUBLISHER_UNFOLLOW. Its fields come from PublisherEvent.
 */
public final class PublisherUnfollowEvent extends PublisherEvent {

    public PublisherUnfollowEvent(PublisherInfo publisher) {
        super(EventType2.PUBLISHER_UNFOLLOW, publisher);
    }

    public PublisherUnfollowEvent(Publisher publisher) {
        super(EventType2.PUBLISHER_UNFOLLOW, publisher);
    }

    protected PublisherUnfollowEvent(final JSONObject jsonObject) throws JSONException {
        super(EventType2.PUBLISHER_UNFOLLOW, jsonObject);
    }
}

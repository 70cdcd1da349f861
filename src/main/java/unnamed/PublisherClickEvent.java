/*
 * Click on a publisher, logged as PUBLISHER_CLICK. It is built from either publisher type or
 * restored from JSON, and PublisherEvent handles every field.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class PublisherClickEvent extends PublisherEvent {

    public PublisherClickEvent(final PublisherInfo publisher) {
        super(LogEventType.PUBLISHER_CLICK, publisher);
    }

    public PublisherClickEvent(final Publisher publisher) {
        super(LogEventType.PUBLISHER_CLICK, publisher);
    }

    protected PublisherClickEvent(final JSONObject jsonObject) throws JSONException {
        super(LogEventType.PUBLISHER_CLICK, jsonObject);
    }
}

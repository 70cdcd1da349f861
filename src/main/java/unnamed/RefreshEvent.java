package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Request event logged as REFRESH. Its fields and JSON come from RequestEvent.
 */
final class RefreshEvent extends RequestEvent {

    /** A refresh the user pulled for, posted on the bus. */
    RefreshEvent() {
        this(null, null);
    }

    RefreshEvent(String requestId, String accessType) {
        super(LogEventType.REFRESH, requestId, accessType);
    }

    RefreshEvent(JSONObject jsonObject) throws JSONException {
        super(LogEventType.REFRESH, jsonObject);
    }
}

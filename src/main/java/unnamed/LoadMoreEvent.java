/*
 * Request event of type LOAD_MORE; RequestEvent handles its request id and access type.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class LoadMoreEvent extends RequestEvent {

    LoadMoreEvent(String requestId, String accessType) {
        super(LogEventType.LOAD_MORE, requestId, accessType);
    }

    LoadMoreEvent(JSONObject jsonObject) throws JSONException {
        super(LogEventType.LOAD_MORE, jsonObject);
    }
}

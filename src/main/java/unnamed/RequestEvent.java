/*
 * Base log event for feed requests that carries a request id and an access type. Both keys must be
 * present when restoring from JSON.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class RequestEvent extends LogEvent {
    public final String requestId;
    public final String accessType;

    RequestEvent(LogEventType type, String requestId, String accessType) {
        super(type);
        this.requestId = requestId;
        this.accessType = accessType;
    }

    protected RequestEvent(LogEventType type, final JSONObject json) throws JSONException {
        super(type, json);
        this.requestId = json.getString("request_id");
        this.accessType = json.getString("access_type");
    }

    /**
     * Final, so subclasses such as refresh and load-more events cannot add keys of their own.
     */
    @Override
    public final void toJson(final JSONObject json) throws JSONException {
        super.toJson(json);
        json.put("request_id", this.requestId);
        json.put("access_type", this.accessType);
    }

    @Override
    public String toString() {
        return super.toString();
    }
}

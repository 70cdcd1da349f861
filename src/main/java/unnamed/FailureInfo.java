/*
 * Pairs a DownloadError with a message and converts the pair to and from JSON, with the error's
 * ordinal under failureCause and the message under failureMessage. Because ordinals are stored,
 * reordering DownloadError changes how saved records decode.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public final class FailureInfo {

    public final DownloadError error;
    public final String message;

    private FailureInfo(DownloadError error, String message) {
        this.error = error;
        this.message = message;
    }

    public static FailureInfo fromException(DownloadException e) {
        return new FailureInfo(e.reason, e.getMessage());
    }

    public static FailureInfo create(DownloadError cause, String message) {
        // A null cause gives null instead of an object.
        return (cause == null) ? null : new FailureInfo(cause, message);
    }

    public static FailureInfo fromJson(JSONObject json) {
        // A null object gives null. A missing failureCause reads as 0 through optInt, which is the
        // first DownloadError constant, and a missing message reads as an empty string.
        return (json != null) ? new FailureInfo(DownloadError.values()[json.optInt("failureCause")],
                json.optString("failureMessage")) : null;
    }

    public final JSONObject toJson() {
        JSONObject json;
        try {
            json = new JSONObject();
            json.put("failureCause", this.error.ordinal());
            json.put("failureMessage", this.message);
        } catch (JSONException e) {
            // On JSONException the result is null, not a partly filled object.
            json = null;
        }

        return json;
    }

}

/*
 * Turns a raw HTTP body into a JSON object for a PushResponseHandler, optionally requiring and
 * stripping a fixed prefix first. Every problem goes to the listener's onError. The boolean result
 * tells the caller whether the body was dealt with.
 */
package unnamed;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class JsonResponseHandler {
    final String prefix;
    final PushResponseHandler listener;

    JsonResponseHandler(PushResponseHandler listener) {
        this(listener, null);
    }

    JsonResponseHandler(PushResponseHandler listener, String prefix) {
        this.listener = listener;
        this.prefix = prefix;
    }

    public final void reportError(String error) {
        listener.onError(error);
    }

    public final boolean handleResponse(HttpHeaders response) throws IOException {
        final byte[] b = response.getBody();
        if (b != null) {
            final String data = new String(b);
            final JSONObject json;
            final String jsonStr;
            // With prefix "ab", the body "ab{}" parses as "{}", while "{}" alone is reported as
            // mismatched and counted as handled.
            if (prefix != null) {
                if (!data.startsWith(prefix)) {
                    reportError("Mismatched prefix");
                    return true;
                }
                jsonStr = data.substring(prefix.length());
            } else {
                jsonStr = data;
            }
            final boolean consumed;
            try {
                json = new JSONObject(jsonStr);
                // Headers reach the listener only after the body parses, so a malformed body never
                // triggers onHeaders.
                listener.onHeaders(response);
                consumed = listener.onJsonResponse(json);
            } catch (JSONException e) {
                reportError("Invalid JSON in response: " + e.getMessage());
                return true;
            }
            return consumed;
        }
        // No body: nothing is reported and false is returned.
        return false;
    }
}

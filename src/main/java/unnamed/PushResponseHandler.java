/*
 * Base for push response handlers: onHeaders does nothing by default, and subclasses handle errors
 * and parsed JSON bodies.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class PushResponseHandler {
    public void onHeaders(HttpHeaders responseHeaders){

    }

    public abstract void onError(String message);

    public abstract boolean onJsonResponse(JSONObject json) throws JSONException;

}

package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hears how a JsonRequest ended: the parsed object of a successful response, or a failure.
 */
public abstract class JsonResponseListener {
    /** A JSONException thrown here turns into onFailure. */
    public abstract void onSuccess(HttpResponse response, JSONObject json) throws JSONException;

    /** retry is true when the request failed on the network and may work later. */
    public abstract void onFailure(boolean retry, String message);
}

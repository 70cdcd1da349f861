/*
 * Turns the device-id response into an IdCallback call. Success passes on the non-empty device_id
 * string, and failure or cancellation passes null.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class IdResponseHandler extends JsonResponseListener {

    final AdvertisingIdRequest request;
    final IdCallback callback;

    IdResponseHandler(AdvertisingIdRequest request, IdCallback callback) {
        this.request = request;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(HttpResponse response, JSONObject body) throws JSONException {
        // A missing key or an empty value throws JSONException instead of reaching the callback.
        String id = body.getString("device_id");
        if (TextUtils.isEmpty(id)) {
            throw new JSONException("device id can't be empty");
        } else {
            callback.onId(id);
        }
    }

    @Override
    public final void onFailure(boolean cancelled, String error) {
        callback.onId(null);
    }

}

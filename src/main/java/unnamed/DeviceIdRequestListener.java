/*
 * Extracts a non-empty "device_id" from a JSON reply and passes it to a DeviceIdCallback. Every
 * other outcome ends with the callback receiving null, including transport failure, malformed
 * JSON, a missing key or an empty value.
 */
package unnamed;

import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceIdRequestListener extends RequestListener {
    final DeviceIdJson json;
    final DeviceIdCallback callback;

    DeviceIdRequestListener(DeviceIdJson json2, DeviceIdCallback callback2) {
        this.json = json2;
        this.callback = callback2;
    }

    @Override
    public final void onHttpSuccess(HttpHeaders headers, String body) {
        try {
            String deviceId = new JSONObject(body).getString("device_id");
            if (!TextUtils.isEmpty(deviceId)) {
                this.callback.onDeviceId(deviceId);
            } else {
                // Throwing here sends the empty case through the same catch as a parse error, so
                // both reach onHttpFailed.
                throw new JSONException("device id can't be empty");
            }
        } catch (JSONException e) {
            onHttpFailed(false, e.getMessage());
        }
    }

    @Override
    public final void onHttpFailed(boolean timeout, String message) {
        this.callback.onDeviceId(null);
    }
}

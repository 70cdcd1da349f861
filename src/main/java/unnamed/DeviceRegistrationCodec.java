/*
 * Reads and writes a DeviceRegistration as a JSON object with the keys news_device_id,
 * news_feed_host and fcm_token.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

final class DeviceRegistrationCodec
implements JsonCodec
{
    @Override
    public final Object fromJson(JSONObject json)
      throws JSONException
    {
        // getString throws JSONException when either required key is missing, so no registration
        // is built.
        String deviceId = json.getString("news_device_id");
        String feedHost = json.getString("news_feed_host");
        // The first two keys are required on read; a missing or null fcm_token reads as null.
        String fcmToken = json.isNull("fcm_token") ? null : json.getString("fcm_token");
        return new DeviceRegistration(deviceId, feedHost, fcmToken);
    }

    @Override
    public final JSONObject toJson(Object value)
      throws JSONException
    {
        DeviceRegistration registration = (DeviceRegistration)value;
        JSONObject json = new JSONObject();
        json.put("news_device_id", registration.deviceId);
        json.put("news_feed_host", registration.feedHost);
        // org.json's put with a null value removes the key. fromJson's isNull check then reads it
        // back as a null token.
        json.put("fcm_token", registration.fcmToken);
        return json;
    }
}

/*
 * Immutable record of a news device id, feed host and fcm token, with a JSON converter that stores
 * them under the keys news_device_id, news_feed_host and fcm_token; value equality compares all
 * three strings.
 */
package unnamed;

import android.text.TextUtils;

import android.support.annotation.NonNull;

import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

final class NewsDeviceRegistration {

    final static JsonConverter<NewsDeviceRegistration> SERIALIZER = new JsonConverter<NewsDeviceRegistration>() {
        @NonNull
        @Override
        public NewsDeviceRegistration fromJson(@NonNull JSONObject json) throws JSONException {
            // getString throws JSONException when any of the three keys is missing, so a partial
            // object never yields a registration.
            return new NewsDeviceRegistration(json.getString("news_device_id"), json.getString("news_feed_host"), json.getString("fcm_token"));
        }

        @NonNull
        @Override
        public JSONObject toJson(@NonNull NewsDeviceRegistration deviceRegistration) throws JSONException {
            JSONObject json = new JSONObject();
            json.put("news_device_id", deviceRegistration.deviceId);
            json.put("news_feed_host", deviceRegistration.feedHost);
            json.put("fcm_token", deviceRegistration.fcmToken);
            return json;
        }
    };

    @NonNull
    public final String deviceId;

    @NonNull
    public final String feedHost;

    @NonNull
    public final String fcmToken;


    NewsDeviceRegistration(@NonNull String deviceId, @NonNull String feedHost, @NonNull String fcmToken) {
        this.deviceId = IoUtils.checkNotNull(deviceId);
        this.feedHost = IoUtils.checkNotNull(feedHost);
        this.fcmToken = fcmToken;
    }

    /**
     * Hashes the same three fields that equals compares, so equal registrations share a hash code.
     */
    @Override
    public int hashCode() {
        //noinspection RedundantArrayCreation
        return Arrays.hashCode(new Object[] {deviceId, feedHost, fcmToken});
    }

    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;

        if (!(o instanceof NewsDeviceRegistration))
            return false;

        NewsDeviceRegistration other = (NewsDeviceRegistration) o;
        // TextUtils.equals treats two nulls as equal and otherwise compares the strings by
        // content.
        return TextUtils.equals(deviceId, other.deviceId) && TextUtils.equals(feedHost, other.feedHost) && TextUtils.equals(fcmToken, other.fcmToken);
    }
}

/*
 * Multipart upload of a push token to the Graph API's non-user push token endpoint. It sends the
 * access token, device id, locale, token and push URL as parameters, with the manager's common
 * headers.
 */
package unnamed;

import java.util.Locale;

final class PushTokenUploadRequest extends MultipartRequest {
    private final String deviceId;
    private final String token;

    public PushTokenUploadRequest(String deviceId, String token) {
        super("https://graph.facebook.com/v2.6/YOUR_APP_ID/nonuserpushtokens");
        this.deviceId = deviceId;
        this.token = token;
    }

    @Override
    protected final void addHeaders(HttpRequestBuilder httpRequestBuilder) {
        super.addHeaders(httpRequestBuilder);
        FacebookPushManager.addCommonHeaders(httpRequestBuilder);
    }

    @Override
    protected final void writeParams(ParamSink paramSink) {
        paramSink.put("access_token", "YOUR_APP_ID|YOUR_CLIENT_TOKEN");
        paramSink.put("device_id", this.deviceId);
        // The locale in Java's toString form, such as en_US.
        paramSink.put("locale", Locale.getDefault().toString());
        paramSink.put("token", this.token);
        paramSink.put("push_url", "https://android.googleapis.com/gcm/send");
    }
}

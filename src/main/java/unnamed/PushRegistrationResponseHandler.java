/*
 * Interprets a push registration reply for a RegistrationCallback. On success it reports a signed
 * URL; on failure it posts NoOpMarker and reports the server's message.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class PushRegistrationResponseHandler extends PushResponseHandler {
    private final RegistrationCallback callback;
    final PushRegistrationRequest request;
    private String signedUrl;

    PushRegistrationResponseHandler(PushRegistrationRequest pushRegistrationRequest, RegistrationCallback registrationCallback) {
        this.request = pushRegistrationRequest;
        this.callback = registrationCallback;
    }

    @Override
    public final void onHeaders(HttpHeaders httpHeaders) {
        // Kept until the body arrives. If no headers were seen or the header is absent, success
        // reports null.
        this.signedUrl = httpHeaders.getHeader("X-FB-Signed-URL");
    }

    @Override
    public final void onError(String message) {
        this.callback.onError(message);
    }

    @Override
    public final boolean onJsonResponse(JSONObject jsonObject) throws JSONException {
        // getBoolean throws JSONException when success is missing.
        if (jsonObject.getBoolean("success")) {
            String str = null;
            if (this.signedUrl != null) {
                try {
                    str = new URL(new URL(this.request.url), this.signedUrl).toString();
                } catch (MalformedURLException e) {
                    this.callback.onError("Malformed signed URL: " + this.signedUrl);
                    // Returns here so onSuccess is not called as well.
                    return true;
                }
            }
            this.callback.onSuccess(str);
        } else {
            EventBus.post(new NoOpMarker((byte) 0));
            this.callback.onError(jsonObject.getString("message"));
        }
        return true;
    }
}

/*
 * Records the signed URL response header. On a JSON reply it reports success with that URL
 * resolved against the request URL, or reports the reply's message as an error.
 */
package unnamed;

import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

final class SignedUrlResponseHandler extends JsonResponseHandler {
  final BasePushRequest owner;
  private final SignedUrlCallback callback;
  private String signedUrl;

  SignedUrlResponseHandler(BasePushRequest request, SignedUrlCallback callback) {
    owner = request;
    this.callback = callback;
  }

  @Override
  public final void onResponse(HttpResponse response) {
    signedUrl = response.getHeader("X-FB-Signed-URL");
  }

  @Override
  public final boolean onJsonObject(JSONObject obj) throws JSONException {
    if (obj.getBoolean("success")) {
      String signedUrlFinal = null;
      // A missing header leaves signedUrl null, and success is then reported with null.
      if (signedUrl != null) {
        try {
          signedUrlFinal = new URL(new URL(owner.url), signedUrl).toString();
        } catch (MalformedURLException e) {
          callback.onError("Malformed signed URL: " + signedUrl);
          return true;
        }
      }
      callback.onSuccess(signedUrlFinal);
    } else {
      EventBus.post(
          new NoOpMarker());
      callback.onError(obj.getString("message"));
    }
    // Returns true in every branch, so the reply always counts as handled.
    return true;
  }

  @Override
  public final void onError(String error) {
    callback.onError(error);
  }
}

/*
 * Registers a device's push token with a fixed endpoint. It sends the device id, default locale,
 * token and push delivery URL as parameters, with base headers but no cookies.
 */
package unnamed;

import java.util.Locale;

final class PushTokenRegisterRequest extends FormRequestBase {
  private final String deviceId;
  private final String pushToken;

  public PushTokenRegisterRequest(
      String deviceId, String pushToken) {
    super("https://graph.facebook.com/v3.0/YOUR_APP_ID/nonuserpushtokens");
    this.deviceId = deviceId;
    this.pushToken = pushToken;
  }

  @Override
  protected final void buildBody(ParamSink params) {
    params.put("access_token",
        "YOUR_APP_ID|YOUR_CLIENT_TOKEN");
    params.put("device_id", deviceId);
    // Locale.toString gives forms such as en_US.
    params.put("locale", Locale.getDefault().toString());
    params.put("token", pushToken);
    params.put("push_url", "https://android.googleapis.com/gcm/send");
  }

  @Override
  protected final void writeHeaders(HttpRequest request) {
    super.writeHeaders(request);
    PushNotificationManager.applyBaseHeaders(request);
  }

}

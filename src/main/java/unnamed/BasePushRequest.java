/*
 * Sends a push token as query parameters, together with a fixed access_token, adding the manager's
 * base and cookie headers. The JSON reply goes to a SignedUrlCallback.
 */
package unnamed;

import java.net.CookieManager;

class BasePushRequest extends FormRequest {
  final PushNotificationManager host;

  private final String token;
  private final CookieManager cookieManager;

  protected BasePushRequest(PushNotificationManager pushMgr, String url, String gcmToken,
      CookieManager cm) {
    super(url);
    host = pushMgr;
    token = gcmToken;
    cookieManager = cm;
  }

  /**
   * Base headers are added after the superclass headers, then the cookies held by this request's
   * CookieManager for url.
   */
  @Override
  protected void writeHeaders(HttpRequest request) {
    super.writeHeaders(request);
    PushNotificationManager.applyBaseHeaders(request);
    PushNotificationManager.applyCookieHeaders(host, request, url,
        cookieManager);
  }

  @Override
  protected void buildBody(ParamSink params) {
    params.put("access_token",
        "YOUR_APP_ID|YOUR_CLIENT_TOKEN");
    params.put("push_token", token);
  }

  /**
   * The reply is parsed as JSON through the prefix-aware handler with the literal prefix.
   * SignedUrlResponseHandler then resolves any signed URL header against this request's url.
   */
  public final BaseHttpRequest sendWithCallback(SignedUrlCallback callback) {
    PrefixedJsonResponseHandler jsonParser;
    jsonParser = new PrefixedJsonResponseHandler(
        new SignedUrlResponseHandler(this, callback), "for (;;);");
    return buildRequest(jsonParser);
  }
}

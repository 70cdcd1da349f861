/*
 * Request with no parameters of its own that carries base and cookie headers. It feeds the
 * prefixed JSON reply to a RegistrationResponseHandler wrapping the caller's PushCallback.
 */
package unnamed;

import java.net.CookieManager;

final class PushSubscribeRequest extends FormRequest {
  final PushNotificationManager host;
  private final CookieManager cookieManager;

  public PushSubscribeRequest(PushNotificationManager host, String url,
      CookieManager manager) {
    super(url);
    this.host = host;
    cookieManager = manager;
  }

  /**
   * Adds no parameters, so buildRequest appends no query to url.
   */
  @Override
  protected final void buildBody(ParamSink params) {
  }

  /**
   * Cookies come from the CookieManager passed to the constructor, looked up for this request's
   * url.
   */
  @Override
  protected final void writeHeaders(HttpRequest request) {
    super.writeHeaders(request);
    PushNotificationManager.applyBaseHeaders(request);
    PushNotificationManager.applyCookieHeaders(host, request, url,
        cookieManager);
  }

  public final BaseHttpRequest subscribe(PushCallback callback) {
    PrefixedJsonResponseHandler jsonParser;
    jsonParser = new PrefixedJsonResponseHandler(
        new RegistrationResponseHandler(callback), "for (;;);");
    return buildRequest(jsonParser);
  }

}

/*
 * Base for the push register and unregister calls. It keeps the push token and cookie manager and
 * writes access_token and push_token as query parameters. It adds the common headers plus the
 * cookies for the request URL. send routes the JSON reply to PushRegistrationResponseHandler,
 * which reports to the given callback.
 */
package unnamed;

import java.net.CookieManager;

class PushRegistrationRequest extends PushRequestBase {
    final FacebookPushManager owner;
    private final CookieManager cookieManager;
    private final String pushToken;

    protected PushRegistrationRequest(FacebookPushManager facebookPushManager, String url, String pushToken, CookieManager cookieManager) {
        super(url);
        this.owner = facebookPushManager;
        this.pushToken = pushToken;
        this.cookieManager = cookieManager;
    }

    public final HttpRequest send(RegistrationCallback registrationCallback) {
        // The handler gets this request so it can resolve the signed URL header against the
        // request's url.
        return createRequest(new JsonResponseHandler(new PushRegistrationResponseHandler(this, registrationCallback), "for (;;);"));
    }

    @Override
    protected void addHeaders(HttpRequestBuilder httpRequestBuilder) {
        super.addHeaders(httpRequestBuilder);
        FacebookPushManager.addCommonHeaders(httpRequestBuilder);
        FacebookPushManager.attachCookies(this.owner, httpRequestBuilder, this.url, this.cookieManager);
    }

    @Override
    protected void writeParams(ParamSink sink) {
        sink.put("access_token", "YOUR_APP_ID|YOUR_CLIENT_TOKEN");
        sink.put("push_token", this.pushToken);
    }
}

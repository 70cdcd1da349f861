/*
 * Request to a given URL that carries the manager's common headers and the cookies for that URL.
 * Its JSON reply goes to a RegistrationResponseHandler built for the caller's listener.
 */
package unnamed;

import java.net.CookieManager;

final class PushQueryRequest extends PushRequestBase {
    private final CookieManager cookieManager;
    final FacebookPushManager owner;

    public PushQueryRequest(FacebookPushManager facebookPushManager, String url, CookieManager cookieManager) {
        super(url);
        this.owner = facebookPushManager;
        this.cookieManager = cookieManager;
    }

    public final HttpRequest send(RegistrationListener registrationListener) {
        return createRequest(new JsonResponseHandler(new RegistrationResponseHandler(registrationListener), "for (;;);"));
    }

    @Override
    protected final void addHeaders(HttpRequestBuilder httpRequestBuilder) {
        super.addHeaders(httpRequestBuilder);
        FacebookPushManager.addCommonHeaders(httpRequestBuilder);
        FacebookPushManager.attachCookies(this.owner, httpRequestBuilder, this.url, this.cookieManager);
    }

    /**
     * Writes no parameters, so createRequest leaves the URL unchanged.
     */
    @Override
    protected final void writeParams(ParamSink sink) {
    }
}

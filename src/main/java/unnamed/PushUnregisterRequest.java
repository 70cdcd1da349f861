/*
 * Unregisters a push token through Facebook's push unregister endpoint. It reuses the shared
 * registration request's token parameters and cookies and adds the common headers.
 */
package unnamed;

import java.net.CookieManager;

final class PushUnregisterRequest extends PushRegistrationRequest {
    final FacebookPushManager pushManager;

    public PushUnregisterRequest(FacebookPushManager facebookPushManager, String pushToken, CookieManager cookieManager) {
        super(facebookPushManager, "https://www.facebook.com/push/unregister", pushToken, cookieManager);
        this.pushManager = facebookPushManager;
    }

    @Override
    protected final void addHeaders(HttpRequestBuilder httpRequestBuilder) {
        super.addHeaders(httpRequestBuilder);
        FacebookPushManager.addCommonHeaders(httpRequestBuilder);
    }
}

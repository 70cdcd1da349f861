package unnamed;

import java.net.CookieManager;

/** Makes the client that runs one request of a cookie-keeping queue (CookieRequestQueue). */
public interface HttpClientFactory {
    BaseHttpClient createClient(HttpClientConfig config, CookieManager cookieManager);
}

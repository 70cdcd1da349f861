/*
 * Creates a new TimingHandler for each request, passing the config and cookie manager straight
 * through.
 */
package unnamed;

import java.net.CookieManager;

public final class TimingHandlerFactory implements HttpClientFactory {

    @Override
    public final BaseHttpClient createClient(HttpClientConfig config, CookieManager cookieManager) {
        return new TimingHandler(config, cookieManager);
    }
}

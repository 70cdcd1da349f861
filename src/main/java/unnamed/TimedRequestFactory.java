/*
 * Supplies a new TimedRequest for each settings and cookie manager pair that a request queue asks
 * for.
 */
package unnamed;

import java.net.CookieManager;

public final class TimedRequestFactory implements RequestHandlerFactory {

    @Override
    public final BaseRequestHandler create(RequestSettings settings, CookieManager manager) {
        return new TimedRequest(settings, manager);
    }

}

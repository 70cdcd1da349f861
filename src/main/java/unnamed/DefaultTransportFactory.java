/*
 * Supplies the default request workers. Login-style requests always get an HttpConnectTask, while
 * transports are chosen by mode.
 */
package unnamed;

import android.os.Handler;

import java.net.Proxy;

final class DefaultTransportFactory implements TransportFactory {
    DefaultTransportFactory() {
    }

    @Override
    public final ConnectionTask createTask(final Handler handler,
                                           final BaseHttpRequest request,
                                           final String userAgent,
                                           final LoginResultListener callback) {
        return new HttpConnectTask(handler, request, userAgent, callback);
    }

    @Override
    public final Transport createTransport(final int mode,
                                           final BaseHttpRequest request,
                                           final Proxy proxy,
                                           final String userAgent,
                                           final TransportCallback callback) {
        // Only TransportMode.DIRECT gets a BaseTransport, which ignores the proxy. Every other
        // mode value, including an unknown one, gets a ProxiedHttpTransport built with the given
        // proxy.
        switch (mode) {
            case TransportMode.DIRECT:
                return new BaseTransport(request, userAgent, callback);
            default:
                return new ProxiedHttpTransport(request, proxy, userAgent, callback);
        }
    }
}

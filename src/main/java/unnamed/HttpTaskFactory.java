package unnamed;

import java.net.Proxy;

final class HttpTaskFactory {

    /**
     * Plain mode connects directly. Every other mode goes through the given proxy.
     */
    public static Task createTask(int mode, HttpRequest request, Proxy proxy, String origin, TaskListener listener) {
        switch (mode) {
            case QueueMode.NO_COMPRESSION: {
                return new HttpTask(request, origin, listener);
            }

            default: {
                return new ProxyTask(request, proxy, origin, listener);
            }
        }
    }
}

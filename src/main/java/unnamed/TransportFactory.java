/*
 * Creates what carries a request: a ConnectionTask reporting to a LoginResultListener, or a
 * Transport chosen by mode that reports to a TransportCallback.
 */
package unnamed;

import android.os.Handler;

import java.net.Proxy;

interface TransportFactory {
    ConnectionTask createTask(final Handler h,
                              final BaseHttpRequest req,
                              final String ua,
                              final LoginResultListener l);

    Transport createTransport(final int mode,
                              final BaseHttpRequest req,
                              final Proxy proxy,
                              final String ua,
                              final TransportCallback cb);
}

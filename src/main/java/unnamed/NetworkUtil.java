package unnamed;

import com.opera.android.turbo.TurboProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the turbo proxy and answers what the network code asks of it and of the connection.
 */
public final class NetworkUtil {
    private static final NetworkUtil instance = new NetworkUtil();
    public final TurboProxy turboProxy = new TurboProxy();
    /** Each WebView tab's handler of the downloads the proxy hands on. */
    public final List<DownloadRequestHandler> observers = new ArrayList<>();
    /** Pages are asked for in their desktop version (a tab's setDesktopMode). */
    public boolean desktopMode;

    /** Tells the proxy the changed client settings (such as desktopMode). */
    public static void notifyChanged() {
        TurboProxy.sendClientSettings(instance.turboProxy);
    }

    public static NetworkUtil getInstance() {
        return instance;
    }

    /** The local port the turbo proxy listens on; 0 or less while it has none. */
    public static int getProxyPort() {
        return TurboProxy.getPort(instance.turboProxy);
    }

    public static boolean isTurboEnabled() {
        return TurboProxy.isActive(instance.turboProxy);
    }

    public static boolean isWifi() {
        return AppServices.getConnectivityMonitor().getSnapshot().hasWifi();
    }
}

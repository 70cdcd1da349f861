package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears that the device's proxy settings changed (PROXY_CHANGE) and has the proxy manager that
 * registered it fetch the default proxy again.
 */
final class ProxyChangeReceiver extends BroadcastReceiver {
    private final Runnable refresh;

    /** For WebProxyManager. */
    ProxyChangeReceiver() {
        this(new Runnable() {
            @Override
            public void run() {
                WebProxyManager.refreshDefaultProxy();
            }
        });
    }

    /** For ProxyManager; the byte only selects this constructor. */
    ProxyChangeReceiver(byte forProxyManager) {
        this(new Runnable() {
            @Override
            public void run() {
                ProxyManager.startProxyFetch();
            }
        });
    }

    private ProxyChangeReceiver(Runnable refresh) {
        this.refresh = refresh;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.refresh.run();
    }
}

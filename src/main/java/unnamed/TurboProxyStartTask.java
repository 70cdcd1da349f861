package unnamed;

import android.os.AsyncTask;
import android.os.Build;

import com.opera.android.turbo.TurboProxy;

import java.util.Map;

/**
 * Starts the proxy off the main thread and starts its event polling thread. The result of
 * startProxy becomes the proxy port in onPostExecute, which then pushes all settings.
 */
public final class TurboProxyStartTask extends AsyncTask {
    final TurboProxy proxy;
    private final ProxyConfig turboConfig;
    private final Map<String, String> params;
    private final String[] extraArgs;
    private final long timeoutMs;

    @Override
    protected final Object doInBackground(Object[] objects) {
        // Adds "abgroup" to the caller's map before it is flattened for the proxy.
        this.params.put("abgroup", AbTestSettings.awaitLatch().getTestGroup());
        // A null turboConfig passes an empty host and port 0.
        int result = TurboProxy.startProxy(this.proxy, TurboProxy.getDataDirectory(this.proxy),
                TurboProxy.getCacheDirectory(this.proxy), TurboProxy.getVersion(this.proxy),
                TurboProxy.getDeviceId(this.proxy), this.timeoutMs, Build.MODEL,
                AdIdUtils.getAdId(AppServices.getAppContext()),
                TurboProxy.encodeSettings(AppServices.getSettingsStore().getCurrent()),
                TurboProxy.getLocale(this.proxy),
                DeviceEnv.getCachedMcc(), DeviceEnv.getCachedMnc(),
                this.turboConfig != null ? this.turboConfig.host : "",
                this.turboConfig != null ? this.turboConfig.port : 0,
                TurboProxy.flattenParams(this.params),
                this.extraArgs);

        // Hand the certificates to the proxy once they are loaded.
        CertificateStores stores = CertificateStores.getInstance();

        boolean hasCustomTrustStore;

        hasCustomTrustStore = stores.primaryStore.get() != null;

        hasCustomTrustStore |= stores.secondaryStore.get() != null;

        // Blocks this worker thread until TurboCertTask opens the same certificatesLoaded gate in
        // its onPostExecute, and only when a primary or secondary store exists.
        if (hasCustomTrustStore) {
            TurboProxy.getCertificatesLoaded(this.proxy).block();
            TurboProxy.setCertificates(this.proxy, IoUtils.readFile(AppServices.getAppContext(), "privkey.der")
                    , IoUtils.readFile(AppServices.getAppContext(), "ca_cert.der"));
        }

        // Starting polling thread.
        new Thread("poll") {
            @Override
            public final void run() {
                // A negative result from waitForEvent ends polling and sets the port to -1.
                while (TurboProxy.waitForEvent(TurboProxyStartTask.this.proxy) >= 0) {
                    TurboProxy.dispatchEvents(TurboProxyStartTask.this.proxy);
                }
                TurboProxy.setPort(TurboProxyStartTask.this.proxy, -1);
            }
        }.start();

        // Polling is already running here, so events can be dispatched before onPostExecute sets
        // the port.
        return Integer.valueOf(result);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Integer port = (Integer) result;
        // The port is set first; the settings updates follow, and onStarted and notifyReady come
        // last.
        TurboProxy.setPort(this.proxy, port.intValue());
        TurboProxy.updateImageMode(this.proxy);
        TurboProxy.sendStartupSettings(this.proxy);
        TurboProxy.updateCookiePolicy(this.proxy);
        TurboProxy.sendClientSettings(this.proxy);
        TurboProxy.updateHttpsCompression(this.proxy);
        TurboProxy.updatePrivacySettings(this.proxy);
        TurboProxy.updateMode(this.proxy);
        TurboProxy.refreshState(this.proxy);
        this.proxy.onStarted();
        TurboProxy.notifyReady(this.proxy);
    }

    TurboProxyStartTask(TurboProxy turboProxy, ProxyConfig turboConfig,
                        Map<String, String> params, String[] extras, long timeout) {
        super();
        this.proxy = turboProxy;
        this.turboConfig = turboConfig;
        this.params = params;
        this.extraArgs = extras;
        this.timeoutMs = timeout;
    }
}

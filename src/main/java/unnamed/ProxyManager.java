/*
 * Keeps the WebView's proxy in step with the device proxy. init stores the context, registers for
 * network and proxy-change events, and starts a background fetch. The fetched address lands in
 * fetchedProxy, and a handler message then forces applyProxy on the main looper. applyProxy uses
 * requestedProxy, or fetchedProxy when that is null, and does nothing until WebViewHelper has
 * raised render priority. It passes the address to the WebView either as a legacy WebViewCore
 * message or by calling the WebView's own proxy-change receiver with a built intent; it retries
 * after 20 ms when that receiver is not found.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;

import java.util.Map;
import java.util.Properties;

public final class ProxyManager {

    /**
     * Set by init and read by registerProxyReceiver and startProxyFetch, so init must run before
     * either of them.
     */
    private static Context appContext;

    /**
     * Message 1 comes from applyProxy on failure and from ProxyFetchTask after a fetch;
     * ProxyMessageCallback answers it by calling applyProxy with forced set.
     */
    static final Handler handler = new Handler(Looper.getMainLooper(), new ProxyMessageCallback());

    /**
     * The address last passed to the WebView successfully; it is null before any apply and after a
     * null address is applied.
     */
    private static ProxyAddress appliedProxy;

    /**
     * The address callers asked for; null means fetchedProxy is followed.
     */
    static ProxyAddress requestedProxy;

    static ProxyAddress fetchedProxy;

    /**
     * Only the task held here may publish its result, so replacing it drops the result of any
     * older fetch still running.
     */
    static ProxyFetchTask proxyFetchTask;

    private static ProxyChangeReceiver proxyChangeReceiver;

    public static void init(Context context) {
        // appContext is set first because the next two calls read it.
        appContext = context;
        EventBus.register(new ProxyEventListener((byte) 0));
        registerProxyReceiver();
        startProxyFetch();
    }

    public static void setProxy(Context context, ProxyAddress config) {
        applyProxy(context, config, false);
    }

    /**
     * forced skips the change check; message 1 passes true, so retries and new fetch results
     * always go through.
     */
    static void applyProxy(Context context, ProxyAddress config, boolean forced) {
        MainThread.prepare();
        requestedProxy = config;

        ProxyAddress finalConfig = config;
        if (finalConfig == null) {
            finalConfig = fetchedProxy;
        }

        // Nothing is applied until raiseRenderPriority sets this flag; it calls reapplyProxy at
        // that point.
        if (WebViewHelper.isRenderPriorityHigh()) {
            // Example: with h:8080 applied, a different object holding h:8080 is skipped, while
            // h:8081 is applied. If both addresses are null they are identical and the change is
            // skipped.
            if (forced || (finalConfig != appliedProxy && (finalConfig == null || appliedProxy == null || finalConfig.port != appliedProxy.port || !finalConfig.host.equals(appliedProxy.host)))) {

                boolean success = false;

                try {
                    // API 19 and later with a Chrome user agent uses the receiver path; every
                    // other case uses the WebViewCore message.
                    if (Build.VERSION.SDK_INT >= 19) {
                        if (WebViewHelper.isChromeUserAgent()) {
                            success = applyProxyWithSystemSettings(context.getApplicationContext(), finalConfig);
                        } else {
                            success = sendProxyToWebViewCore(finalConfig);
                        }
                    } else {
                        success = sendProxyToWebViewCore(finalConfig);
                    }

                    // A false result schedules a forced retry after 20 ms. An exception leaves
                    // appliedProxy unchanged and schedules no retry.
                    if (success) {
                        appliedProxy = finalConfig;
                    } else {
                        handler.sendEmptyMessageDelayed(1, 20);
                    }
                } catch (Exception e) {
                    // Nothing to do
                }
            }
        }
    }

    /**
     * Example: prefix "http" with h:8080 sets http.proxyHost=h and http.proxyPort="8080"; a null
     * config clears both keys.
     */
    private static void setSystemProxyProperties(String prefix, ProxyAddress config) {
        String key1 = prefix + ".proxyHost";
        String key2 = prefix + ".proxyPort";

        if (config != null) {
            System.setProperty(key1, config.host);
            System.setProperty(key2, String.valueOf(config.port));
        } else {
            System.clearProperty(key1);
            System.clearProperty(key2);
        }
    }

    static void reapplyProxy(Context context) {
        applyProxy(context, requestedProxy, false);
    }

    // Hands the proxy to the legacy WebViewCore through reflection.
    private static boolean sendProxyToWebViewCore(ProxyAddress config) throws Exception {
        // A null config is sent as a null object. This path returns true unless reflection throws,
        // so it never triggers the retry.
        Object proxyProperties = null;

        if (config != null) {
            proxyProperties = CommonUtils.newInstance("android.net.ProxyProperties", new Class[] {String.class, int.class, String.class}, config.host, config.port, null);
        }

        CommonUtils.invokeStatic("android.webkit.WebViewCore", "sendStaticMessage", new Class[] {int.class, Object.class}, new Object[] {193, proxyProperties});

        return true;
    }

    // Looks up the WebView's registered ProxyChangeListener among the loaded APK's receivers.
    private static Object findProxyChangeListener(Context context) throws Exception {
        // Reads hidden framework fields by reflection. Each value in mReceivers is a map keyed by
        // receiver; the first receiver whose class name matches is returned, and null is returned
        // when none does.
        Object mLoadedApk = CommonUtils.getField(context, "mLoadedApk");
        Map<?, Map<?, ?>> mReceivers = (Map<?, Map<?, ?>>) CommonUtils.getField(mLoadedApk, "mReceivers");

        for (Map<?, ?> value : mReceivers.values()) {
            for (Object receiver : value.keySet()) {
                if (receiver.getClass().getName().contains("ProxyChangeListener")) {
                    return receiver;
                }
            }
        }

        return null;
    }

    private static boolean broadcastProxyChange(Context context, ProxyAddress config) throws Exception {
        // The intent is delivered straight to the listener's onReceive rather than broadcast, so
        // no other receiver sees it.
        Intent intent = new Intent("android.intent.action.PROXY_CHANGE");

        if (config != null) {
            // Above API 19, one ProxyInfo object goes under both extras; at 19 and below, a
            // ProxyProperties goes only under "proxy". A null config puts null under both extras.
            if (Build.VERSION.SDK_INT > 19) {
                Object proxyInfo44 = CommonUtils.newInstance("android.net.ProxyInfo", new Class[] {String.class, int.class, String.class}, config.host, config.port, null);
                Object proxyProperties43 = proxyInfo44;
                intent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable) proxyInfo44);
                intent.putExtra("proxy", (Parcelable) proxyProperties43);
            } else {
                Object proxyProperties43 = CommonUtils.newInstance("android.net.ProxyProperties", new Class[] {String.class, int.class, String.class}, config.host, config.port, null);
                intent.putExtra("proxy", (Parcelable) proxyProperties43);
            }
        } else {
            intent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable) null);
            intent.putExtra("proxy", (Parcelable) null);
        }

        Object listener = findProxyChangeListener(context);

        // Returning false here makes applyProxy schedule its 20 ms retry.
        if (listener == null) {
            return false;
        }

        CommonUtils.invoke(listener, "onReceive", new Class[] {Context.class, Intent.class}, new Object[] {context, intent});
        return true;
    }

    /**
     * Always returns null; it is called only to clear the field.
     */
    static ProxyFetchTask clearProxyFetchTask() {
        proxyFetchTask = null;
        return null;
    }

    private static boolean applyProxyWithSystemSettings(Context context, ProxyAddress config) throws Exception {
        // When the resolver does not use system properties, the intent is delivered without
        // touching them.
        if (!ProxyResolver.usesSystemProperties()) {
            return broadcastProxyChange(context, config);
        }

        boolean success;
        // The system proxy properties are only set while the change is broadcast.
        synchronized (ProxyResolver.class) {
            // The snapshot is restored in finally even if delivery throws. Holding the
            // ProxyResolver.class lock keeps other code that locks the same class from seeing the
            // temporary values.
            Properties oldProperties = (Properties) System.getProperties().clone();

            boolean broadcastProxyChange;
            try {
                setSystemProxyProperties("http", config);
                setSystemProxyProperties("https", config);
                broadcastProxyChange = broadcastProxyChange(context, config);
            } finally {
                System.setProperties(oldProperties);
            }

            success = broadcastProxyChange;
        }
        return success;
    }

    /**
     * The method is synchronized and checks for null, so the receiver is registered at most once.
     */
    private static synchronized void registerProxyReceiver() {
        if (proxyChangeReceiver == null) {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction("android.intent.action.PROXY_CHANGE");
            proxyChangeReceiver = new ProxyChangeReceiver((byte) 0);
            appContext.registerReceiver(proxyChangeReceiver, intentFilter);
        }
    }

    /**
     * Called by init and by ProxyEventListener when the network becomes active.
     */
    static void startProxyFetch() {
        MainThread.prepare();
        ProxyFetchTask fetchTask = new ProxyFetchTask(appContext);
        proxyFetchTask = fetchTask;
        TaskExecutor.execute(fetchTask, new Void[0]);
    }
}

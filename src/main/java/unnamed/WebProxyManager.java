/*
 * Keeps the WebView proxy matched to a requested config, falling back to a default fetched in the
 * background. init must run first: it stores the app context, listens for network changes and
 * proxy-change broadcasts, and starts the first fetch. applyProxyInternal records each request and
 * skips the push unless render priority is high and the config differs. It then pushes through a
 * reflective route chosen by API level and user agent. When a push fails, it retries through the
 * main-thread handler. All state is static and shared.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.Parcelable;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.Properties;

public final class WebProxyManager {

    private static Context appContext;
    private static ProxyChangeReceiver proxyReceiver;

    /**
     * Result of the latest completed fetch; used whenever the request is null.
     */
    static ProxyConfig defaultProxy;
    /**
     * The last request as given, possibly null; the handler and reapplyProxy resend it.
     */
    static ProxyConfig requestedProxy;
    /**
     * The last config reported as applied, compared against to skip repeated pushes.
     */
    private static ProxyConfig appliedProxy;
    /**
     * The newest fetch in flight; only the task still stored here may publish its result.
     */
    static ProxyConfigFetchTask fetchTask;

    /**
     * Message 1 forces a reapply of requestedProxy on the main looper, with arg1 as the retry
     * count.
     */
    static final Handler handler = new Handler(Looper.getMainLooper(), new Handler.Callback() {
        @Override
        public final boolean handleMessage(final Message message) {
            if (message.what == 1) {
                WebProxyManager.applyProxyInternal(AppServices.getAppContext(), WebProxyManager.requestedProxy, true, message.arg1);
                return true;
            }
            return false;
        }
    });

    /**
     * Registers at most once; the method is synchronized so concurrent callers cannot register two
     * receivers.
     */
    private static synchronized void registerProxyReceiver() {
        if (WebProxyManager.proxyReceiver == null) {
            final IntentFilter filter = new IntentFilter();
            filter.addAction("android.intent.action.PROXY_CHANGE");
            WebProxyManager.proxyReceiver = new ProxyChangeReceiver();
            appContext.registerReceiver(WebProxyManager.proxyReceiver, filter);
        }
    }

    public static void init(final Context appContext) {
        WebProxyManager.appContext = appContext;
        EventBus.register(new ProxyRefreshListener());
        registerProxyReceiver();
        fetchDefaultProxy();
    }

    static void refreshDefaultProxy() {
        fetchDefaultProxy();
    }

    private static void fetchDefaultProxy() {
        MainThread.prepare();
        // Replacing the stored task makes any earlier task's result be ignored.
        fetchTask = new ProxyConfigFetchTask(appContext);
        TaskExecutor.execute(fetchTask, new Void[0]);
    }

    public static void applyProxy(final Context context, ProxyConfig proxy) {
        applyProxyInternal(context, proxy, false, 0);
    }

    static void applyProxyInternal(final Context context, ProxyConfig requestedProxy, final boolean force, final int attempt) {
        MainThread.prepare();
        // The raw request is stored before the null fallback, so a null request picks up a later
        // default on retries and reapplies.
        WebProxyManager.requestedProxy = requestedProxy;
        if (requestedProxy == null) {
            requestedProxy = WebProxyManager.defaultProxy;
        }
        // Without high render priority nothing is pushed, but the request stays recorded for
        // reapplyProxy.
        if (!WebViewHelper.isRenderPriorityHigh()) {
            return;
        }
        // Unforced calls stop when the target matches the applied config by identity or by host
        // and port. Forced calls from the handler always push.
        if (!force) {
            final ProxyConfig appliedProxy = WebProxyManager.appliedProxy;
            if (requestedProxy == appliedProxy || (requestedProxy != null && appliedProxy != null
                    && requestedProxy.port == appliedProxy.port && requestedProxy.host.equals(appliedProxy.host))) {
                return;
            }
        }
        try {
            boolean applied;
            // From API 19, a Chrome user agent takes the broadcast route with system properties;
            // any other case uses the WebViewCore static message.
            if (Build.VERSION.SDK_INT >= 19) {
                if (WebViewHelper.isChromeUserAgent()) {
                    applied = setProxyWithSystemProps(context.getApplicationContext(), requestedProxy);
                }
                else {
                    applied = setWebViewProxy(requestedProxy);
                }
            }
            else {
                applied = setWebViewProxy(requestedProxy);
            }
            // Only a successful push updates appliedProxy, so after a failure the next call still
            // tries again.
            if (applied) {
                WebProxyManager.appliedProxy = requestedProxy;
            }
            else if (attempt < 6) {
                // Retry with a growing delay.
                final Message message = new Message();
                message.what = 1;
                message.arg1 = attempt + 1;
                // The delay is (2 << attempt) * 10 ms: 20 ms after the first failure, doubling to
                // 640 ms at attempt 5. A failure at attempt 6 schedules nothing further.
                WebProxyManager.handler.sendMessageDelayed(message, (long)(2 << attempt) * 10L);
            }
        }
        catch (Exception ex) {}
    }

    /**
     * Resends the last request unforced, so nothing happens if that config is already applied.
     */
    static void reapplyProxy(final Context context) {
        applyProxyInternal(context, WebProxyManager.requestedProxy, false, 0);
    }

    /**
     * Builds android.net.ProxyProperties by reflection, or null to clear, and sends it as static
     * WebViewCore message 193. It reports success whenever no exception is thrown.
     */
    private static boolean setWebViewProxy(final ProxyConfig proxy) throws Exception {
        Object proxyProperties;
        if (proxy != null) {
            proxyProperties = CommonUtils.newInstance("android.net.ProxyProperties", new Class[] { String.class, Integer.TYPE, String.class }, new Object[] { proxy.host, proxy.port, null });
        }
        else {
            proxyProperties = null;
        }
        CommonUtils.invokeStatic("android.webkit.WebViewCore", "sendStaticMessage", new Class[] { Integer.TYPE, Object.class }, new Object[] { 193, proxyProperties });
        return true;
    }

    // Looks up the WebView's proxy change receiver among the receivers registered by the loaded APK.
    private static Object findProxyReceiver(final Context context) throws Exception {
        // Reads the context's mLoadedApk.mReceivers map, whose values are maps keyed by registered
        // receivers.
        final Map receivers = (Map) CommonUtils.getField(CommonUtils.getField(context, "mLoadedApk"), "mReceivers");
        for (final Map receiverMap : (Collection<Map>) receivers.values()) {
            for (final Object receiver : receiverMap.keySet()) {
                if (receiver.getClass().getName().contains("ProxyChangeListener")) {
                    return receiver;
                }
            }
        }
        // The second pass accepts a receiver holding a field of a ProxyChangeListener type, in
        // case no class name matched directly.
        for (final Map receiverMap : (Collection<Map>) receivers.values()) {
            for (final Object receiver : receiverMap.keySet()) {
                final Field[] declaredFields = receiver.getClass().getDeclaredFields();
                for (final Field field : declaredFields) {
                    if (field.getType().getName().contains("ProxyChangeListener")) {
                        return receiver;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Calls the found receiver's onReceive directly with a PROXY_CHANGE intent instead of
     * broadcasting it. Returns false when no receiver is found, which lets the caller schedule a
     * retry.
     */
    private static boolean setProxyViaBroadcast(final Context context, final ProxyConfig proxy) throws Exception {
        boolean delivered = true;
        final Intent intent = new Intent("android.intent.action.PROXY_CHANGE");
        if (proxy != null) {
            // Above API 19 the config goes as ProxyInfo under both the standard extra and "proxy".
            // At API 19 it goes as ProxyProperties under "proxy" only.
            if (Build.VERSION.SDK_INT > 19) {
                final Object proxyInfo = CommonUtils.newInstance("android.net.ProxyInfo", new Class[] { String.class, Integer.TYPE, String.class }, new Object[] { proxy.host, proxy.port, null });
                intent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable)proxyInfo);
                intent.putExtra("proxy", (Parcelable)proxyInfo);
            }
            else {
                intent.putExtra("proxy", (Parcelable)CommonUtils.newInstance("android.net.ProxyProperties", new Class[] { String.class, Integer.TYPE, String.class }, new Object[] { proxy.host, proxy.port, null }));
            }
        }
        else {
            // A null config sends both extras as null.
            intent.putExtra("android.intent.extra.PROXY_INFO", (Parcelable)null);
            intent.putExtra("proxy", (Parcelable)null);
        }
        final Object proxyReceiver = findProxyReceiver(context);
        if (proxyReceiver == null) {
            delivered = false;
        }
        else {
            CommonUtils.invoke(proxyReceiver, "onReceive", new Class[] { Context.class, Intent.class }, new Object[] { context, intent });
        }
        return delivered;
    }

    /**
     * When ProxyUtils reports support, the http and https proxy properties are set under the
     * ProxyUtils class lock, and the finally block restores the saved table even if delivery
     * throws.
     */
    private static boolean setProxyWithSystemProps(final Context context, final ProxyConfig proxy) throws Exception {
        boolean proxyViaBroadcast;
        if (ProxyUtils.isSupported()) {
            synchronized (ProxyUtils.class) {
                // The system properties are only changed while the receiver is notified.
                final Properties properties = (Properties)System.getProperties().clone();
                try {
                    setSystemProxyProps("http", proxy);
                    setSystemProxyProps("https", proxy);
                    proxyViaBroadcast = setProxyViaBroadcast(context, proxy);
                }
                finally {
                    System.setProperties(properties);
                }
            }
        }
        else {
            proxyViaBroadcast = setProxyViaBroadcast(context, proxy);
        }
        return proxyViaBroadcast;
    }

    /**
     * Sets <scheme>.proxyHost and <scheme>.proxyPort from the config, or clears both when it is
     * null.
     */
    private static void setSystemProxyProps(final String scheme, final ProxyConfig proxy) {
        final String hostKey = scheme + ".proxyHost";
        final String portKey = scheme + ".proxyPort";
        if (proxy != null) {
            System.setProperty(hostKey, proxy.host);
            System.setProperty(portKey, String.valueOf(proxy.port));
        }
        else {
            System.clearProperty(hostKey);
            System.clearProperty(portKey);
        }
    }
}

// Stand-in for the Turbo compression proxy, a native library (libom) that cannot be had. It runs no
// proxy: startProxy gives no port (-1), so pages load directly; the settings, commands and log lines
// that the Java code sends are kept in `commands` so that callers and tests can see them.
package com.opera.android.turbo;

import android.net.Uri;
import android.os.ConditionVariable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class TurboProxy {
    /** Slot that nativeSlotForURL gives for a URL that the proxy would serve as an OBML page. */
    public static final int SLOT_OBML = 253;

    public final List<String> commands = new ArrayList<>();
    public final AtomicBoolean connected = new AtomicBoolean();
    public boolean active;
    public boolean adIdEnabled;
    public boolean turboPreferred;
    public String proxyInfo;
    private final ConditionVariable certificatesLoaded = new ConditionVariable();
    private int port = -1;
    private String url;

    public final class AdIdUpdate implements Runnable {
        private final boolean enabled;

        public AdIdUpdate(boolean enabled) {
            this.enabled = enabled;
        }

        @Override
        public void run() {
            sendCommand("ADID " + (this.enabled ? 1 : 0));
        }
    }

    public final class TurboPreferenceUpdate implements Runnable {
        private final boolean preferred;

        public TurboPreferenceUpdate(boolean preferred) {
            this.preferred = preferred;
        }

        @Override
        public void run() {
            sendCommand("TURBO_PREFERRED " + (this.preferred ? 1 : 0));
        }
    }

    public static int startProxy(TurboProxy proxy, Object... args) {
        return -1;
    }

    public static String getDataDirectory(TurboProxy proxy) {
        return "";
    }

    public static String getCacheDirectory(TurboProxy proxy) {
        return "";
    }

    public static String getVersion(TurboProxy proxy) {
        return "";
    }

    public static String getDeviceId(TurboProxy proxy) {
        return "";
    }

    public static String getLocale(TurboProxy proxy) {
        return java.util.Locale.getDefault().toString();
    }

    public static String encodeSettings(Object settings) {
        return String.valueOf(settings);
    }

    public static String[] flattenParams(Map<String, String> params) {
        String[] flat = new String[params.size() * 2];
        int i = 0;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            flat[i++] = entry.getKey();
            flat[i++] = entry.getValue();
        }
        return flat;
    }

    public static ConditionVariable getCertificatesLoaded(TurboProxy proxy) {
        return proxy.certificatesLoaded;
    }

    public static void setCertificates(TurboProxy proxy, Object key, Object cert) {
    }

    /** No native event loop: polling ends at once. */
    public static int waitForEvent(TurboProxy proxy) {
        return -1;
    }

    public static void dispatchEvents(TurboProxy proxy) {
    }

    public static int getPort(TurboProxy proxy) {
        return proxy.port;
    }

    public static void setPort(TurboProxy proxy, int port) {
        proxy.port = port;
    }

    public static void updateImageMode(TurboProxy proxy) {
        sendCommand(proxy, "IMAGE_MODE");
    }

    public static void sendStartupSettings(TurboProxy proxy) {
        sendCommand(proxy, "STARTUP_SETTINGS");
    }

    public static void updateCookiePolicy(TurboProxy proxy) {
        sendCommand(proxy, "COOKIE_POLICY");
    }

    public static void sendClientSettings(TurboProxy proxy) {
        sendCommand(proxy, "CLIENT_SETTINGS");
    }

    public static void updateHttpsCompression(TurboProxy proxy) {
        sendCommand(proxy, "HTTPS_COMPRESSION");
    }

    public static void updatePrivacySettings(TurboProxy proxy) {
        sendCommand(proxy, "PRIVACY_SETTINGS");
    }

    public static void updateInstallReferrer(TurboProxy proxy) {
        sendCommand(proxy, "INSTALL_REFERRER");
    }

    public static void updateMode(TurboProxy proxy) {
        sendCommand(proxy, "MODE " + (proxy.active ? 1 : 0));
    }

    public static void refreshState(TurboProxy proxy) {
        proxy.connected.set(proxy.active && proxy.port >= 0);
    }

    public static void refreshStats(TurboProxy proxy) {
    }

    public static void notifyReady(TurboProxy proxy) {
    }

    public static void handleNetworkChange(TurboProxy proxy) {
        refreshState(proxy);
    }

    public static void shutdown(TurboProxy proxy) {
        proxy.port = -1;
        proxy.connected.set(false);
    }

    public static void sendCommand(TurboProxy proxy, String command) {
        proxy.sendCommand(command);
    }

    public static boolean isTurboEnabled(Object item) {
        return Boolean.TRUE.equals(item) || item != null && !(item instanceof Boolean);
    }

    public static boolean isActive(TurboProxy proxy) {
        return proxy.active;
    }

    public static void setActive(TurboProxy proxy, boolean active) {
        proxy.active = active;
    }

    public static void setConnected(TurboProxy proxy, boolean connected) {
        proxy.connected.set(connected && proxy.port >= 0);
    }

    public static void setUrl(TurboProxy proxy, String url) {
        proxy.url = url;
    }

    public static void sendUrl(TurboProxy proxy) {
        sendCommand(proxy, "URL " + proxy.url);
    }

    /** The host part of a web URL for the log, null for anything else. */
    public static String hostForLog(String url) {
        Uri uri = Uri.parse(url);
        return shouldLog(uri) ? uri.getHost() : null;
    }

    public static boolean shouldLog(Uri uri) {
        String scheme = uri.getScheme();
        return uri.getHost() != null && ("http".equals(scheme) || "https".equals(scheme));
    }

    public void onStarted() {
    }

    public void resume() {
        refreshState(this);
    }

    public void onSettingsChanged() {
        sendClientSettings(this);
    }

    public void reloadSettings() {
        sendClientSettings(this);
    }

    /** Below zero while no proxy runs. */
    public int getState() {
        return this.port;
    }

    public int getStatus() {
        return this.port;
    }

    /** Without a proxy no URL is served as an OBML page. */
    public int nativeSlotForURL(String url, String referrer) {
        return 0;
    }

    public void post(Runnable task) {
        task.run();
    }

    public void logEvent(String line) {
        sendCommand("LOG " + line);
    }

    public synchronized void sendCommand(String command) {
        this.commands.add(command);
    }
}

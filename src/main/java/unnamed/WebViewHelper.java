/*
 * Static helpers around one lazily created WebView shared by the process. It sets storage paths
 * and detects a Chrome user agent in initStorage, applies cache and database settings to each
 * WebView, builds and parses start-page data URLs, and holds the render-priority flag that gates
 * ProxyManager. Cache clearing and timer control act on the shared WebView.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewDatabase;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class WebViewHelper {

    private static String appCachePath;

    /**
     * Non-greedy, so the match stops at the first "--" after the id.
     */
    private static final Pattern pagePattern = Pattern.compile("--OperaPage=(.*?)--");

    /**
     * Starts false; once raiseRenderPriority sets it, it is never cleared.
     */
    private static boolean renderPriorityHigh;

    /**
     * Created on first use by getSharedWebView; the timer methods do nothing until it exists.
     */
    private static WebView sharedWebView;

    private static boolean paused;

    private static String databasePath;

    private static boolean isChromeUserAgent;

    /**
     * Round trip: for id "abc" the URL contains "<!--OperaPage=abc-->", and extractPageId returns
     * "abc". A null or non-matching URL gives null.
     */
    public static String buildStartPageUrl(String pageId) {
        return "data:text/html,<title>Start Page</title><!--OperaPage=" + pageId + "-->";
    }

    public static void initCookies() {
        MainThread.release();
        CookieManager.getInstance();
    }

    public static void initStorage(Context context) {
        // Both directories live under the app cache directory and must be set before
        // configureSettings uses them.
        appCachePath = context.getCacheDir().getAbsolutePath() + "/webviewAppCache";
        ensureDirectory(appCachePath);

        databasePath = context.getCacheDir().getAbsolutePath() + "/webviewDatabases";
        ensureDirectory(databasePath);

        // Below API 19 the user agent is never treated as Chrome, so ProxyManager takes the
        // WebViewCore path.
        if (Build.VERSION.SDK_INT >= 19) {
            isChromeUserAgent = ConnectionInfo.getUserAgent().contains(" Chrome/");
        } else {
            isChromeUserAgent = false;
        }

        CookieSyncManager.createInstance(AppContext.getContext());
    }

    public static void configureSettings(WebView webView) {
        WebSettings settings = webView.getSettings();

        settings.setDatabasePath(databasePath);
        settings.setAppCachePath(appCachePath);
        settings.setAppCacheEnabled(true);

        settings.setDatabaseEnabled(true);

        // 52428800 bytes is 50 × 1024 × 1024.
        settings.setAppCacheMaxSize(52428800);
    }

    public static String extractPageId(String url) {
        if (url != null) {
            Matcher matcher = pagePattern.matcher(url);

            if (matcher.find()) {
                return matcher.group(1);
            }
        }

        return null;
    }

    public static void setGeolocationDatabasePath2(WebView webView) {
        webView.getSettings().setGeolocationDatabasePath(databasePath);
    }

    public static boolean isChromeUserAgent() {
        return isChromeUserAgent;
    }

    private static void ensureDirectory(String cachePath) {
        File file = new File(cachePath);

        // A plain file sitting at the path is deleted so that the directory can be created.
        if (!file.exists() || !file.isDirectory()) {
            file.delete();
            file.mkdirs();
        }
    }

    static boolean isRenderPriorityHigh() {
        return renderPriorityHigh;
    }

    /**
     * Runs once. Because applyProxy does nothing until this flag is set, the requested proxy is
     * reapplied right after setting it.
     */
    public static void raiseRenderPriority() {
        MainThread.prepare();

        if (!renderPriorityHigh) {
            renderPriorityHigh = true;
            getSharedWebView().getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
            ProxyManager.reapplyProxy(AppContext.getContext());
        }
    }

    /**
     * The paused flag stops repeated calls; WebView timers are global, so pausing the shared
     * WebView pauses them for every WebView.
     */
    public static void pauseTimers() {
        if (!paused && sharedWebView != null) {
            paused = true;
            sharedWebView.pauseTimers();
        }
    }

    public static void resumeTimers() {
        if (paused && sharedWebView != null) {
            paused = false;
            sharedWebView.resumeTimers();
        }
    }

    public static void clearCache2() {
        getSharedWebView().clearCache(true);
    }

    public static void clearWebData() {
        WebViewDatabase.getInstance(AppContext.getContext()).clearFormData();

        getSharedWebView().clearSslPreferences();

        if (Build.VERSION.SDK_INT >= 21) {
            // Client certificate choices are cleared only on API 21 and later.
            WebView.clearClientCertPreferences(null);
        }
    }

    private static WebView getSharedWebView() {
        MainThread.prepare();
        if (sharedWebView == null) {
            sharedWebView = new WebView(AppContext.getContext());
        }
        return sharedWebView;
    }
}

/*
 * JavaScript bridge that lets a page ask whether it may show the default-browser prompt and then
 * request it. Bridge calls do not run on the main thread, so the page URL is read by blocking on a
 * main-thread UrlFetcher, and the prompt itself is posted to the main thread as an AskDefaultTask.
 */
package unnamed;

import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.opera.android.browser.webview.SecureJsInterface;

final class DefaultBrowserJsInterface extends SecureJsInterface {

    final WebView webView;
    final AskCallback listener;

    DefaultBrowserJsInterface(WebView webView, AskCallback askCallback) {
        this.webView = webView;
        listener = askCallback;
    }

    /**
     * Blocks until UrlFetcher has run on the main thread. If the wait is interrupted, the initial
     * value is returned.
     */
    private String getCurrentUrl() {
        String currentUrl = "";
        try {
            currentUrl = MainThread.runAndWait(new UrlFetcher(this));
        } catch (InterruptedException ignored) {}
        return currentUrl;
    }

    /**
     * The answer comes from the current search engine holder's needsUpdate check on the URL.
     */
    private static boolean isDefaultBrowser(String str) {
        return SearchEngineManager.getInstance().engineHolder.needsUpdate(str);
    }

    @JavascriptInterface
    public final boolean canAskToSetAsDefault() {
        return isDefaultBrowser(getCurrentUrl());
    }

    @JavascriptInterface
    public final void askToSetAsDefault() {
        // The check is repeated here, so a page cannot get the prompt in a case where
        // canAskToSetAsDefault would return false.
        String currentUrl = getCurrentUrl();
        if (isDefaultBrowser(currentUrl)) {
            MainThread.post(new AskDefaultTask(this));
        }
    }

}

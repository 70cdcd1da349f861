package com.opera.android.browser.webview;

/**
 * Base of the objects the browser adds to its web views with addJavascriptInterface. Only the
 * methods a subclass marks with @JavascriptInterface are reachable from the page.
 */
public abstract class SecureJsInterface {
}

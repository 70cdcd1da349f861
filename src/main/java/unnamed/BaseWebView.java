package unnamed;

import android.content.Context;
import android.webkit.WebView;

/**
 * The WebView that the browser's tabs use.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Context context) {
        super(context);
    }

    /**
     * Runs the script in the page through evaluateJavascript; false when that is not possible
     * (before KitKat), and the caller then loads it as a javascript: URL.
     */
    public boolean tryEvaluate(String script) {
        if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.KITKAT) {
            return false;
        }
        evaluateJavascript(script, null);
        return true;
    }
}

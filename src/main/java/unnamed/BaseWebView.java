package unnamed;

import android.content.Context;
import android.graphics.Canvas;
import android.webkit.WebView;

/**
 * The WebView that the browser's tabs use.
 */
public class BaseWebView extends WebView {

    /** A task for the page's scripts (PasswordSaver's page-load call): runs once the page has drawn. */
    public Runnable pendingTask;

    public BaseWebView(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (pendingTask != null) {
            post(pendingTask);
            pendingTask = null;
        }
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

    /** Runs the script in the page: evaluated where possible, else loaded as a javascript: URL. */
    public void executeScript(String script) {
        if (!tryEvaluate(script)) {
            loadUrl("javascript:" + script);
        }
    }

    /** How far the page scrolls down: its height less the part that shows. */
    public int getMaxScrollY() {
        return computeVerticalScrollRange() - computeVerticalScrollExtent();
    }
}

/*
 * Base for objects exposed to page JavaScript. Script calls are wrapped in tasks and posted to the
 * main thread through postSafely. Any exception a task throws is caught there and reported to the
 * FailureCallback given at construction. Invalid script input is signalled by throwing inside the
 * task, as log does.
 */
package unnamed;

import android.text.TextUtils;
import android.webkit.JavascriptInterface;

import com.opera.android.browser.webview.SecureJsInterface;

public abstract class ConsoleJsBridge extends SecureJsInterface {
    final FailureCallback callback;

    protected ConsoleJsBridge(FailureCallback callback) {
        this.callback = callback;
    }

    /**
     * Accepts only a non-empty message with level error, warning or debug, and does nothing
     * further with it. For example, log("info", "x") throws inside the task, so callback.onFailure
     * runs on the main thread.
     */
    @JavascriptInterface
    public void log(String level, String message) {
        postSafely(new Runnable() {
            @Override
            public final void run() {
                if (TextUtils.isEmpty(level) || TextUtils.isEmpty(message)) {
                    throw new IllegalArgumentException();
                }

                switch (level) {
                    case "error":
                    case "warning":
                    case "debug":
                        return;
                    default:
                        throw new IllegalArgumentException();
                }
            }
        });
    }

    // Runs the task on the main thread and reports any exception as a failure.
    protected final void postSafely(final Runnable runnable) {
        MainThread.post(new Runnable() {
            @Override
            public final void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    callback.onFailure();
                }
            }
        });
    }

}

/*
 * Script bridge for the game page: one PageCallback serves both as the failure callback and as the
 * receiver of page-change strings.
 */
package unnamed;

import android.webkit.JavascriptInterface;

public final class GameJsInterface extends ConsoleJsBridge {
    final PageCallback listener;

    GameJsInterface(final PageCallback callback) {
        super(callback);

        listener = callback;
    }

    @JavascriptInterface
    public final void webViewContentChanged(final String pageName) {
        // A null page name posts nothing.
        if (pageName != null) {
            postSafely(new ContentChangedTask(this, pageName));
        }
    }

}

package unnamed;

import android.view.Window;

/**
 * Keeps the status bar colour (StatusBarDimmer) on the main activity's window: SessionLifecycle
 * refreshes it on each resume and marks it inactive on stop.
 */
final class StatusBarController {
    private final Window window;
    boolean active;

    StatusBarController(Window window) {
        this.window = window;
        // The bar's listener is registered once, when the bar first gets a window to update.
        if (StatusBarDimmer.statusBarWindow == null) {
            StatusBarDimmer.setWindow(window);
            StatusBarDimmer.registerListener();
        }
    }

    void refresh() {
        active = true;
        StatusBarDimmer.setWindow(window);
        StatusBarDimmer.refreshStatusBar();
    }
}

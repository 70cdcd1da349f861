package unnamed;

/**
 * Captures the tab's thumbnail once its loading view is laid out.
 */
final class DeferredThumbnailRequest implements Runnable {
    private final WebTab tab;
    private final SettingsChangeListener handler;

    DeferredThumbnailRequest(WebTab tab, SettingsChangeListener handler) {
        this.tab = tab;
        this.handler = handler;
    }

    @Override
    public final void run() {
        TabManager manager = this.tab.tabManager;
        if (manager != null && manager.getViewWidth() > 0 && manager.getViewHeight() > 0) {
            this.tab.getView().captureBitmapAsync(this.handler, manager.getViewWidth(), manager.getViewHeight());
        } else {
            this.handler.onSettingChanged(null);
        }
    }
}

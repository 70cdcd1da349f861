package unnamed;

/**
 * The answer to the data savings popup (TemporaryDisableDataSettingsPopup) shown for the page at
 * url, which failed to load through the data savings proxy.
 */
public final class DataSaverPopupCallback {
    private final DataSaverPopup popup;
    private final TabChangeListener webpage;
    private final String url;

    DataSaverPopupCallback(DataSaverPopup popup, TabChangeListener webpage, String url) {
        this.popup = popup;
        this.webpage = webpage;
        this.url = url;
    }

    /** Data savings go off for an hour and the page loads again without them. */
    public void onDisable() {
        DataSaverPopup.pauseDataSaving(popup);
        webpage.load(url, null, NavigationSource.Reload);
    }

    /** Data savings stay on: the tab loads on, and the next five failures pass without asking. */
    public void onKeep() {
        DataSaverPopup.deferPrompts(popup);
        DataSaverPopup.resumeActiveTab(webpage);
    }
}

package unnamed;

/**
 * The start page's news tabs setting as SettingsManager.getLoadState gives it: READY while the
 * start page shows them ("start_page_tabs" on), NONE while it does not.
 */
public final class StartPageTabsState {
    public static final int NONE = 0;
    public static final int READY = 1;

    private StartPageTabsState() {
    }
}

package unnamed;

/**
 * The tab's page-script helper: while enabled, BrowserViewClient injects its script (read once
 * from res/raw) into every finished page of the tab. Nothing in this build enables it.
 */
final class TabHostHelper {
    static boolean enabled;
    static String cachedScript;
    final BrowserTab tab;

    TabHostHelper(BrowserTab tab) {
        this.tab = tab;
    }
}

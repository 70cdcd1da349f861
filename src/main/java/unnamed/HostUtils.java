package unnamed;

/**
 * Checks on a tab's address (Tab.getUniqueId, its URL).
 */
public final class HostUtils {
    private HostUtils() {
    }

    /**
     * True for the browser's own pages (operaui://, such as the start page): the app draws them,
     * so a thumbnail kept from the tab's earlier page no longer shows it.
     */
    public static boolean needsReset(String url) {
        return StringUtils.isInternalUrl(url);
    }
}

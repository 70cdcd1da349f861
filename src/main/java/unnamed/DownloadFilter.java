package unnamed;

/**
 * Picks the downloads a list shows.
 */
interface DownloadFilter {
    boolean accepts(DownloadItem item);
}

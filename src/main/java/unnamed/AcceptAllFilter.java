/*
 * Download filter whose accepts returns true for every item, null included.
 */
package unnamed;

public final class AcceptAllFilter implements DownloadFilter {
    @Override
    public final boolean accepts(DownloadItem f) {
        return true;
    }
}

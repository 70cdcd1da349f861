/*
 * An action applied to a list of downloads, used by applyToSelection and by the row listener.
 */
package unnamed;

import java.util.List;

interface DownloadListCallback {
    void apply(List<DownloadItem> items);
}

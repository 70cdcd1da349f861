/*
 * Callback that receives the downloads list once loading has finished.
 */
package unnamed;

import java.util.List;

interface DownloadsLoadedListener {
    void onDownloadsLoaded(List<WebviewDownload> downloads);
}

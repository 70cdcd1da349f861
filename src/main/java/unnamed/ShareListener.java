/*
 * Receives the folder chosen in the picker and moves each of the downloads into it, in list order.
 */
package unnamed;

import java.util.List;

final class ShareListener implements FileSelectionListener {

    final ShareAction action;
    /**
     * Raw list; each element is cast to DownloadItem when used.
     */
    final List downloads;

    ShareListener(ShareAction action, List downloads) {
        this.action = action;
        this.downloads = downloads;
    }

    @Override
    public final void onFileSelected(OperaFile operaFile) {
        for (Object item : downloads) {
            ((DownloadItem) item).moveTo(operaFile);
        }
    }
}

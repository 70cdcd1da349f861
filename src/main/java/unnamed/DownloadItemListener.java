/*
 * Handles per-row delete and remove requests. It wraps the single download in a one-element list
 * and passes it to the same callbacks the multi-selection actions use.
 */
package unnamed;

import java.util.Collections;

final class DownloadItemListener implements DownloadActionListener {

    final DownloadsFragment fragment;

    DownloadItemListener(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onDelete(DownloadItem download) {
        (new DeleteCallback(fragment, (byte) 0)).apply(Collections.singletonList(download));
    }

    @Override
    public final void onRemove(DownloadItem download) {
        (new RemoveAction(fragment, (byte) 0)).apply(Collections.singletonList(download));
    }
}

/*
 * Queues downloads for deletion in the fragment's loader. When another action was pending, the
 * loader is flushed before pendingAction changes, because DownloadsLoadListener reads
 * pendingAction when it commits.
 */
package unnamed;

import java.util.List;

final class DeleteCallback implements DownloadListCallback {

    final DownloadsFragment fragment;

    private DeleteCallback(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    DeleteCallback(DownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void apply(List<DownloadItem> downloads) {
        if (fragment.pendingAction != ActionState.DELETING) {
            fragment.downloadLoader.flush();
            fragment.downloadLoader.setMessage(ActionState.DELETING.labelRes);
            fragment.pendingAction = ActionState.DELETING;
        }
        // When delete was already pending, the new items simply join the same queue.
        fragment.downloadLoader.add(downloads);
    }
}

/*
 * Queues downloads for removal in the fragment's loader. When another action was pending, the
 * loader is flushed before pendingAction changes, because DownloadsLoadListener reads
 * pendingAction when it commits.
 */
package unnamed;

import java.util.List;

final class RemoveAction implements DownloadListCallback {

    final DownloadsFragment fragment;

    private RemoveAction(DownloadsFragment fragment) {
        this.fragment = fragment;
    }

    RemoveAction(DownloadsFragment fragment, byte b) {
        this(fragment);
    }

    @Override
    public final void apply(List<DownloadItem> downloads) {
        if (fragment.pendingAction != ActionState.REMOVING) {
            fragment.downloadLoader.flush();
            fragment.downloadLoader.setMessage(ActionState.REMOVING.labelRes);
            fragment.pendingAction = ActionState.REMOVING;
        }
        // When remove was already pending, the new items simply join the same queue.
        fragment.downloadLoader.add(downloads);
    }
}

/*
 * Applies a list of changed downloads to the download store. Each item is removed when the
 * fragment's state is REMOVING and deleted otherwise.
 */
package unnamed;

import java.util.List;

final class PendingChangeApplier implements ListChangeListener<DownloadItem> {
	final DownloadsFragment owner;

	PendingChangeApplier(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onListChanged(List<DownloadItem> downloads) {
		DownloadStore store = AppServices.getDownloadStore();
		for (DownloadItem file : downloads) {
			// The state is reread for each item, and any state but REMOVING deletes.
			ListAction state = this.owner.listState;
			if (state == ListAction.REMOVING) {
				store.remove(file);
			} else {
				store.delete(file);
			}
		}
	}
}

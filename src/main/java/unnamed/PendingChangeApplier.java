package unnamed;

import java.util.List;

/**
 * Applies a confirmed batch. listState, read per file, selects store.remove for REMOVING and
 * store.delete otherwise.
 */
final class PendingChangeApplier implements ListChangeListener<DataFile> {
	final DownloadsFragment owner;

	PendingChangeApplier(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onListChanged(List<DataFile> downloads) {
		DownloadStore store = AppServices.getDownloadStore();
		for (DataFile file : downloads) {
			ListAction state = this.owner.listState;
			if (state == ListAction.REMOVING) {
				store.remove(file);
			} else {
				store.delete(file);
			}
		}
	}
}

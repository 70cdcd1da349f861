/*
 * Handles confirmed deletion by entering the DELETING list state once and queuing the items on the
 * fragment's selection manager. If a selection snapshot exists, it also schedules a
 * DeleteResultReporter 5000 ms later.
 */
package unnamed;

import java.util.List;

final class DeleteSelectionCallback implements SelectionAction {
	final DownloadsFragment owner;

	DeleteSelectionCallback(DownloadsFragment fragment) {
		this.owner = fragment;
	}

	@Override
	public final void onDeleteConfirmed(List<DownloadItem> selection) {
		// Only the first confirmation dismisses and resets the message; later ones while DELETING
		// just add items.
		if (this.owner.listState != ListAction.DELETING) {
			this.owner.selectionManager.dismiss();
			this.owner.selectionManager.setMessage(ListAction.DELETING.messageId);
			this.owner.listState = ListAction.DELETING;
		}
		this.owner.selectionManager.add(selection);

		if (this.owner.selectionSnapshot != null) {
			long selectionSnapshotResolvedCount = 0L;
			long otherResolvedCount = 0L;
			for (DownloadItem downloaded : selection) {
				// For example, 3 items with 2 in the snapshot give counts of 2 and 1.
				if (this.owner.selectionSnapshot.contains(downloaded)) {
					selectionSnapshotResolvedCount++;
				} else {
					otherResolvedCount++;
				}
			}
			final long selectionSnapshotResolvedCount2 = selectionSnapshotResolvedCount;
			final long otherResolvedCount2 = otherResolvedCount;
			MainThread.postDelayed(new DeleteResultReporter(
							this, selectionSnapshotResolvedCount2, otherResolvedCount2),
					5000L);
			// Clearing the snapshot limits reports to the first confirmation after it was set.
			this.owner.selectionSnapshot = null;
		}
	}
}

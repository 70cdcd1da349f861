/*
 * Runs after a delete to judge how free storage changed, then posts a storage stats event carrying
 * both deleted counts.
 */
package unnamed;

final class DeleteResultReporter implements Runnable {
	final long selectionSnapshotResolvedCount;
	final long otherResolvedCount;
	final DeleteSelectionCallback parent;

	DeleteResultReporter(DeleteSelectionCallback parent, long selectionSnapshotResolvedCount, long otherResolvedCount) {
		this.parent = parent;
		this.selectionSnapshotResolvedCount = selectionSnapshotResolvedCount;
		this.otherResolvedCount = otherResolvedCount;
	}

	@Override
	public final void run() {
		long currentTime = StorageMonitor.getAvailableBytes();
		FreedSpaceResult freeSpaceChange;
		// The order of checks matters. An OK storage level wins even when nothing was counted, and
		// STILL_LOW needs both counts to be zero, so counts of 0 and 2 under low storage give
		// IMPROVED.
		if (StorageMonitor.getLevel(currentTime) == StorageLevel.OK) {
			freeSpaceChange = FreedSpaceResult.STORAGE_OK;
		} else if (this.selectionSnapshotResolvedCount == 0L
				&& this.otherResolvedCount == 0L) {
			freeSpaceChange = FreedSpaceResult.STILL_LOW;
		} else {
			freeSpaceChange = FreedSpaceResult.IMPROVED;
		}
		// activateDeleteMode is read when this runs, not when it was scheduled.
		EventBus.post(this.parent.owner.activateDeleteMode
				? StorageStatsEvents.deletedInDeleteMode(selectionSnapshotResolvedCount, otherResolvedCount, freeSpaceChange)
				: StorageStatsEvents.deleted(selectionSnapshotResolvedCount, otherResolvedCount, freeSpaceChange));
	}
}

/*
 * Keeps the history list view in step with the history: each callback rebuilds the owning
 * controller's adapter, then reports the adapter's row count to the controller's count listener
 * when one is set. An addition animates its new row when possible; other changes refresh the whole
 * list.
 */
package unnamed;

final class HistoryAdapterListener implements HistoryListener {
	final HistoryController owner;

	private HistoryAdapterListener(HistoryController owner) {
		this.owner = owner;
	}

	HistoryAdapterListener(HistoryController owner, byte unused) {
		this(owner);
	}

	@Override
	public final void onEntryAdded(FileHistoryEntry entry) {
		HistoryAdapter adapter = owner.adapter;
		final int prevSize = adapter.items.size();
		adapter.rebuild(false);
		// Animation is tried only when the rebuild added exactly one row.
		if (adapter.items.size() == prevSize + 1) {
			int rowIndex = -1;
			// Find the row of the newly added entry.
			for (int i = 1; i < adapter.items.size(); i++) {
				HistoryRow row = adapter.items.get(i);
				// Scanning begins at row 1 and stops at the first non-entry row, so an entry
				// placed after such a row is not animated.
				if (!(row instanceof HistoryEntryRow)) {
					rowIndex = -1;
					break;
				}
				HistoryEntryRow entryRow = (HistoryEntryRow) row;
				if (entryRow.entry == entry) {
					rowIndex = i;
					break;
				}
			}
			// While another animation runs, a full refresh is used instead.
			if (rowIndex >= 0 && !adapter.view.isAnimating()) {
				adapter.view.animateInsertion(rowIndex);
			} else {
				adapter.notifyDataSetChanged();
			}
		} else {
			adapter.notifyDataSetChanged();
		}
		notifyCountChanged();
	}

	private void notifyCountChanged() {
		if (owner.countListener != null) {
			owner.countListener.onCountChanged(owner.adapter.getCount());
		}
	}

	@Override
	public final void onEntryUpdated(FileHistoryEntry entry) {
		HistoryAdapter adapter = owner.adapter;
		adapter.rebuild(true);
		notifyCountChanged();
	}

	@Override
	public final void onEntryRemoved(FileHistoryEntry entry) {
		HistoryAdapter adapter = owner.adapter;
		adapter.historyManager.remove(entry);
		adapter.rebuild(true);
		notifyCountChanged();
	}

	@Override
	public final void onCleared() {
		HistoryAdapter adapter = owner.adapter;
		adapter.historyManager.entries.clear();
		adapter.rebuild(true);
		notifyCountChanged();
	}
}

package unnamed;

/**
 * Callbacks registered through HistoryManager.addListener. They fire after the list has already
 * changed.
 */
public interface HistoryListener {
	void onEntryAdded(FileHistoryEntry entry);

	void onEntryUpdated(FileHistoryEntry entry);

	/**
	 * @param entry
	 * 		A {@code FileHistoryEntry} instance that is no longer in the history.
	 */
	void onEntryRemoved(FileHistoryEntry entry);

	void onCleared();
}

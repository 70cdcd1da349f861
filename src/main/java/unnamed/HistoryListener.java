package unnamed;

/**
 * Callbacks registered through HistoryManager.addListener. They fire after the list has already
 * changed.
 */
public interface HistoryListener {
	void onEntryAdded(HistoryEntry3 entry);

	void onEntryUpdated(HistoryEntry3 entry);

	/**
	 * @param entry
	 * 		A {@code HistoryEntry3} instance that is no longer in the history.
	 */
	void onEntryRemoved(HistoryEntry3 entry);

	void onCleared();
}

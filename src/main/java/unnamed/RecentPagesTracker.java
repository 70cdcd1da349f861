/*
 * Tracks up to seven page ids ranked by use count and serves them through RecentIdsCallback.
 * Counts live in entries, keyed by a favorite's description. recentIds is the ranked list: reload
 * rebuilds it from entries and insertRecent extends it. Stored entries arrive through
 * onEntriesLoaded and are merged with the counts gathered in the meantime. Ids that change before
 * that point are queued in pendingRemovals. FavoritesReadyListener instances are told whenever the
 * ranking changes.
 */
package unnamed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Keeps the ids of at most seven pages, ranked by their counts.
 */
public class RecentPagesTracker implements FavoriteListener {
	private static final String TAG = RecentPagesTracker.class.getSimpleName();

	/**
	 * Ids sorted by descending count, never more than seven.
	 */
	final List<String> recentIds = new LinkedList<>();

	final Map<String, RecentEntry> entries = new HashMap<>();

	boolean loaded;

	/**
	 * Ids changed before loading finished; onEntriesLoaded skips their stored entries. Null when
	 * nothing is pending.
	 */
	Set<String> pendingRemovals;

	private final RecentPagesSaver saver;

	List<ResultCallback<Void>> callbacks;

	final ListenerList<FavoritesReadyListener> listeners;

	RecentPagesTracker() {
		this.saver = new RecentPagesSaver(this);
		this.callbacks = new ArrayList<>();
		this.listeners = new ListenerList<>();
		saver.load();

		EventBus.register(new RecentPagesBusListener(this));
	}

	/**
	 * Nothing is written while loaded is false, and the saver is given a fresh list of the current
	 * entries.
	 */
	final void saveState() {
		if (loaded) {
			saver.save(new ArrayList<>(entries.values()));
		}
	}

	final void reload() {
		recentIds.clear();
		for (RecentEntry entry : entries.values()) {
			insertRecent(entry.id, entry.count.get());
		}

		// When fewer than seven ids are ranked and flag 1024 is set, top favorites with no entry
		// are added with count zero. A zero count always lands at the end, so insertRecent fails
		// once seven ids are present, which ends the loop.
		if (recentIds.size() < 7 && MainThreadScheduler.hasFlags(1024)) {
			List<FavoriteItem> top = FavoriteManager.getInstance().getTopItems(Integer.MAX_VALUE);
			Iterator p = top.iterator();
			while (p.hasNext()) {
				FavoriteItem i = (FavoriteItem) p.next();
				if (entries.get(i.getDescription()) == null && !insertRecent(i.getDescription(), 0)) {
					break;
				}
			}
		}

		notifyListeners();
	}

	/**
	 * Inserts before the first id with a strictly smaller count, so ties keep older ids ahead.
	 * Example: counts 5, 3, 3 and a new count of 3 give position 3, after both threes. Fails when
	 * that position is 7 or more; otherwise the list is trimmed back to seven.
	 */
	final boolean insertRecent(String id, int count) {
		boolean inserted = false;
		int i;
		for (i = 0; i < recentIds.size(); i++) {
			RecentEntry entry = entries.get(recentIds.get(i));
			if (count > (entry != null ? entry.count.get() : 0)) {
				break;
			}
		}
		if (i < 7) {
			recentIds.add(i, id);
			while (recentIds.size() > 7) {
				recentIds.remove(recentIds.size() - 1);
			}
			inserted = true;
		}
		return inserted;
	}

	public void onItemAdded(FavoriteItem item) {
		if (item.isSelected() || item.isFolder()) {
			return;
		}
		String id = item.getDescription();
		RecentEntry entry = entries.get(id);
		int count = entry != null ? entry.count.get() : 0;
		// An id that is already ranked is not inserted a second time.
		if (!recentIds.contains(id) && insertRecent(id, count)) {
			notifyListeners();
		}
	}

	public void onItemRemoved(FavoriteItem item) {

	}

	public void onItemChanged(FavoriteItem favorite) {
		// We got changed. Clear any entries that may be for the current ID, and reload if it was
		// among the most recent.
		if (favorite.isSelected() || favorite.isFolder()) {
			return;
		}
		String id = favorite.getDescription();
		// A changed item loses its count, and the saved state is rewritten.
		if (entries.get(id) != null) {
			entries.remove(id);
			saveState();
		}

		// Delay this asynchronous removal until we've completed loading, if we are loading
		if (!loaded) {
			if (pendingRemovals == null) {
				pendingRemovals = new HashSet<>();
			}
			pendingRemovals.add(id);
		}

		if (recentIds.contains(id)) {
			reload();
		}
	}

	public void onItemMoved(FavoriteItem item) {

	}

	/**
	 * Returns null, not an empty array, when there are no ids or max is 0.
	 */
	final String[] getRecent(int max) {
		int count = Math.min(max, Math.min(7, recentIds.size()));
		if (count == 0) {
			return null;
		}
		String[] result = new String[count];
		Iterator<String> iterator = recentIds.iterator();
		for (int i = 0; iterator.hasNext() && i < count; i = i + 1) {
			result[i] = iterator.next();
		}
		return result;
	}

	final void notifyListeners() {
		Iterator<FavoritesReadyListener> listenerIterator = listeners.iterator();
		while (listenerIterator.hasNext()) {
			FavoritesReadyListener listener = listenerIterator.next();
			listener.onReady();
		}
	}

	// Merges the stored entries into the ones counted since start, skipping removed ids.
	void onEntriesLoaded(List<RecentEntry> loadedEntries) {
		if (loadedEntries != null && !loadedEntries.isEmpty()) {
			boolean changed = false;
			for (RecentEntry loadedEntry : loadedEntries) {
				if (pendingRemovals != null && pendingRemovals.contains(loadedEntry.id)) {
					changed = true;
					continue;
				}
				RecentEntry existing = entries.get(loadedEntry.id);
				// Counts add up: a stored 4 plus 2 counted since start gives 6. The last-used time
				// of the in-memory entry replaces the stored one.
				int count = (existing != null ? existing.count.get() : 0) + loadedEntry.count.get();
				loadedEntry.count.set(count);
				if (existing != null) {
					loadedEntry.setLastUsed(existing.lastUsed.get());
				}
				// A save is needed when an entry was merged, dropped for a zero count, or skipped
				// as a pending removal.
				changed |= existing != null;
				if (loadedEntry.count.get() == 0) {
					changed = true;
					continue;
				}
				entries.put(loadedEntry.id, loadedEntry);
			}
			// Pending removals apply to this one load only, so the set is cleared on both
			// branches.
			pendingRemovals = null;
			if (changed) {
				saveState();
			}
			reload();
		} else {
			pendingRemovals = null;
		}
	}

	static final class RecentIdsCallback implements ResultCallback {

		final int limit;
		final ResultCallback callback;
		final RecentPagesTracker tracker;

		RecentIdsCallback(RecentPagesTracker tracker, ResultCallback callback) {
			this.tracker = tracker;
			this.callback = callback;
			this.limit = 7;
		}

		public void onResult(Object o) {
			// The incoming result is ignored; the callback receives up to seven recent ids, or
			// null.
			callback.onResult(tracker.getRecent(limit));
		}
	}
}

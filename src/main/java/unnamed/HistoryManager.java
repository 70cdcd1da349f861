/*
 * Abstract contract for a history store: loading and flushing persistence, adding visits, updating
 * titles, removing or clearing entries, reading them, and registering listeners.
 */
package unnamed;

import java.util.List;

public abstract class HistoryManager {
	public abstract void load();

	public abstract void flush();

	public abstract void remove(FileHistoryEntry entry);

	public abstract void clear();

	public abstract void removeListener(HistoryListener listener);

	public abstract List<FileHistoryEntry> getEntries();

	public abstract FileHistoryEntry[] getEntriesArray();

	public abstract void addListener(HistoryListener listener);

	public abstract void updateTitle(String pageUrl, String pageTitle);

	public abstract void add(String pageTitle, String pageUrl, String pageBaseUrl);
}

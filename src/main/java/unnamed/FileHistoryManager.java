/*
 * Keeps browsing history in a static, process-wide list ordered by latest visit, tells registered
 * listeners of each change, and persists the list through a HistoryStorage under the HISTORY type
 * at path "all". A visit either moves the entry with the same normalized URL to the front and
 * updates its average revisit interval, or inserts a new entry, keeping at most 300. Visits and
 * title updates batch writes into one delayed save; clear and remove save at once, and flush
 * forces a queued save.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.TimeZone;

public final class FileHistoryManager extends HistoryManager {
	private static HistoryManager instance = new FileHistoryManager();

	public static HistoryManager getInstance() {
		return instance;
	}

	/**
	 * Index 0 is the most recently visited entry; the static save reads the same list.
	 */
	private static final List<FileHistoryEntry> entries = new ArrayList<FileHistoryEntry>();
	private static final List<HistoryListener> listeners = new ArrayList<HistoryListener>();
	private static HistoryStorage storage = new DiskHistoryStorage();

	/**
	 * Maximum length of history item titles.
	 */
	private static final int MAX_ITEM_TITLE_LEN = 500;

	/**
	 * A 600-character string becomes its first 500 characters plus an ellipsis.
	 */
	private static String truncate(String title) {
		return title.length() > MAX_ITEM_TITLE_LEN ? title.substring(0,
				MAX_ITEM_TITLE_LEN) + "\u2026" : title;
	}

	@Override
	public final void add(String title, String url, String pageBaseUrl) {
		// URLs over 5000 characters are ignored, neither stored nor reported to listeners.
		if (url.length() > 5000) return;
		int posProtocol = url.indexOf(':');
		// Any colon marks a scheme, and only http, https and ftp pass, compared
		// case-insensitively; URLs with no colon are accepted unchecked.
		if (posProtocol != -1 && !startsWith(url, "http://") && !startsWith(url, "https://") && !startsWith(url, "ftp://")) {
			// Other schemes are dropped unless the URL begins with the test prefix given here.
			if ("operaui://test".isEmpty() || !startsWith(url, "operaui://test")) {
				return;
			}
		}
		newVisit(title, url, pageBaseUrl);
	}

	@Override
	public final void updateTitle(String pageUrl, String pageTitle) {
		if (pageUrl.length() > 5000) return;

		// The truncated title is stored in the entry's summary field.
		pageTitle = truncate(pageTitle);

		// Only the first entry whose normalized URL matches is updated; the delayed save is queued
		// even when none matches.
		String normalizedUrl = StringUtils.normalizeUrl(pageUrl);
		for (FileHistoryEntry e : entries) {
			if (normalizedUrl.equals(StringUtils.normalizeUrl(e.url))) {
				e.summary = pageTitle;
				notifyUpdated(e);
				break;
			}
		}

		scheduleSave();
	}

	@Override
	public final void addListener(HistoryListener listener) {
		listeners.add(listener);
	}

	@Override
	public final void removeListener(HistoryListener listener) {
		listeners.remove(listener);
	}

	private static boolean startsWith(String string, String test) {
		if (string.length() < test.length()) return false;
		return string.substring(0, test.length()).equalsIgnoreCase(test);
	}

	@Override
	public final FileHistoryEntry[] getEntriesArray() {
		// A sorted copy, so the comparator's order never disturbs the recency order of the live
		// list.
		FileHistoryEntry[] arr = entries.toArray(new FileHistoryEntry[entries.size()]);
		Arrays.sort(arr, new HistoryEntryComparator());
		return arr;
	}

	@Override
	public final List<FileHistoryEntry> getEntries() {
		// Read-only view of the live list, so later changes show through it.
		return Collections.unmodifiableList(entries);
	}

	@Override
	public final void clear() {
		entries.clear();
		// Unlike visits, clear and remove write immediately instead of through the delayed save.
		save();
		for (HistoryListener listener : listeners) {
			listener.onCleared();
		}
	}

	@Override
	public final void remove(FileHistoryEntry entry) {
		if (entries.remove(entry)) {
			save();
			notifyRemoved(entry);
		}
	}

	/**
	 * Non-null while a delayed save is queued; save resets it so the next change can queue
	 * another.
	 */
	private static Runnable pendingSave;

	@Override
	public final void flush() {
		// With no save queued, nothing is written.
		if (pendingSave != null) {
			MainThread.cancelCallbacks(pendingSave);
			save();
		}
	}

	private void scheduleSave() {
		// While a save is queued, further calls add nothing, so a burst of changes within the 3000
		// ms delay produces one write.
		if (pendingSave != null) return;
		MainThread.postDelayed(pendingSave = new Runnable() {
			@Override
			public final void run() {
				save();
			}
		}, 3000);
	}

	private static void notifyRemoved(FileHistoryEntry entry) {
		for (HistoryListener listener : listeners) {
			listener.onEntryRemoved(entry);
		}
	}

	private static void notifyUpdated(FileHistoryEntry entry) {
		for (HistoryListener listener : listeners) {
			listener.onEntryUpdated(entry);
		}
	}

	private void newVisit(String pageTitle, String pageUrl, String pageBaseUrl) {
		// The third argument is truncated like a title and becomes the entry's summary.
		pageBaseUrl = truncate(pageBaseUrl);

		String url = StringUtils.normalizeUrl(pageUrl);
		FileHistoryEntry entryToMove = null;
		for (FileHistoryEntry e : entries) {
			if (url.equals(StringUtils.normalizeUrl(e.url))) {
				entryToMove = e;
				break;
			}
		}

		if (entryToMove != null) {
			entryToMove.summary = pageBaseUrl;
			// Seconds elapsed since the previous visit.
			long time = (System.currentTimeMillis() - entryToMove.timestamp) / 1000;
			// An entry seen once has frequency -1; its first revisit sets the fixed value 2419200
			// rather than the measured gap.
			if (entryToMove.frequency == -1) {
				entryToMove.frequency = 2419200;
			} else {
				// averaged
				if (entryToMove.frequency > time) {
					// A gap shorter than the stored interval counts one fifth: stored 100, gap 50
					// gives (400 + 50) / 5 = 90.
					entryToMove.frequency = Math.abs(((entryToMove.frequency << 2) + (int) time) / 5);
				} else {
					// A longer gap counts only one tenth, so the interval grows slower than it
					// shrinks: stored 100, gap 200 gives (900 + 200) / 10 = 110.
					entryToMove.frequency = Math.abs((entryToMove.frequency * 9 + (int) time) / 10);
				}
			}
			entryToMove.setTimestamp(System.currentTimeMillis());
			entries.remove(entryToMove);
			entries.add(0, entryToMove);
			notifyUpdated(entryToMove);
		}

		if (entryToMove == null) {
			// A new page starts at frequency -1, which the comparator sorts after every revisited
			// entry.
			FileHistoryEntry newEntry = new FileHistoryEntry(pageTitle, pageUrl, pageBaseUrl, System.currentTimeMillis(), -1);
			entries.add(0, newEntry);

			final int MAX_ENTRIES = 300;
			// Exactly one entry was added, so dropping the last keeps the list at 300; listeners
			// hear that removal before the addition.
			if (entries.size() > MAX_ENTRIES) {
				FileHistoryEntry removed = entries.remove(entries.size() - 1);
				notifyRemoved(removed);
			}

			for (HistoryListener listener : listeners) {
				listener.onEntryAdded(newEntry);
			}
		}
		scheduleSave();
	}

	static void save() {
		ByteArrayOutputStream tmp = new ByteArrayOutputStream();
		try {
			// Version 7 layout: version byte, int count, then per entry title, URL and summary
			// strings, seconds timestamp, frequency, and an int count of extra bytes written as 0.
			tmp.write(7);
			IoUtils.writeInt(tmp, entries.size());
			for (FileHistoryEntry e : entries) {
				IoUtils.writeString(tmp, e.title);
				IoUtils.writeString(tmp, e.url);
				IoUtils.writeString(tmp, e.summary);
				IoUtils.writeInt(tmp, e.timestampSeconds);
				IoUtils.writeInt(tmp, e.frequency);
				IoUtils.writeInt(tmp, 0);
			}
			// The whole list is rewritten on each save; a failed write is ignored and pendingSave
			// is still cleared.
			storage.write(StorageType.HISTORY, "all", tmp.toByteArray());
		} catch (IOException ignored) {
		} finally {
			IoUtils.closeQuietly(tmp);
		}

		pendingSave = null;
	}

	@Override
	public final void load() {
		InputStream in;
		try {
			in = storage.open(StorageType.HISTORY, "all");
		} catch (FileNotFoundException e) {
			// With no stored history, the in-memory list is left unchanged.
			return;
		}
		try {
			int version = IoUtils.readByte(in);
			// Any other version byte is ignored, leaving the current list untouched.
			if (version == 7 || version == 6 || version == 5) {
				// Version 5 stores the count as one byte; versions 6 and 7 use an int.
				int count = version == 5 ? (int) IoUtils.readByte(in) : IoUtils.readInt(in);
				entries.clear();
				long now = System.currentTimeMillis();
				int gmtOff = TimeZone.getDefault().getOffset(now);
				for (int i = 0; i < count; i++) {
					String title = IoUtils.readString(in);
					String url = IoUtils.readString(in);
					String baseUrl = IoUtils.readString(in);
					// Widened before multiplying; as an int, any time past about 24.8 days after
					// the epoch would overflow.
					long timestamp = (long) IoUtils.readInt(in) * 1000;
					if (version < 7) {
						// For versions 5 and 6 the default zone's current offset is subtracted;
						// version 7 values are used as read.
						timestamp -= gmtOff;
					}
					int freq = IoUtils.readInt(in);
					int unused = IoUtils.readInt(in);
					if (unused != 0) {
						// The trailing int gives how many extra bytes follow, which are skipped.
						in.skip(unused);
					}
					FileHistoryEntry e = new FileHistoryEntry(title, url, baseUrl, timestamp,
							freq);
					entries.add(e);
				}
				if (version < 7) {
					// Files in versions 5 and 6 are rewritten in version 7 format through the
					// delayed save.
					scheduleSave();
				}
			}
		} catch (IOException ignored) {
			// A truncated or unreadable file leaves an empty history rather than a partial one.
			entries.clear();
		} finally {
			IoUtils.closeQuietly(in);
		}
	}
}

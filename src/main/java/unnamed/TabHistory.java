/*
 * Holds one tab's history (entries, current index, group id and title) and parses it from a
 * versioned binary format, the one TabSessionStore.write emits at version 14. readFrom accepts
 * versions 7 through 14 and reads or skips fields according to the version. It replaces entries
 * with a freshly built list, after which getCurrentEntry returns the entry at the clamped index.
 */
package unnamed;

import android.text.TextUtils;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Container class for Tab object history stack and metadata.
  */
public final class TabHistory implements CacheKey {

	/** The group ID, or Integer.MIN_VALUE if unset. */
	public int groupId;

	/** List containing all entries in the history. */
	public List<TabEntry> entries;

	/** The index of the current, active entry in the history. */
	public int index;

	/** The title of the tab. */
	public String title;

	public TabHistory() {
	    groupId = Integer.MIN_VALUE;
	    title = "";
	}

    public final void readFrom(DataInputStream stream) throws IOException {
		final int version = stream.readInt();
        // Versions outside 7..14 throw before anything else is read, leaving the fields unchanged.
        if (!(7 <= version && version <= 14))
			throw new IOException("Unhandled version " + version + ", expected <= 14");
		groupId = stream.readInt();
		// Before version 13 the title is not stored, so it keeps its current value, which is empty
		// after construction.
		if (version >= 13)
            title = stream.readUTF();
		int index = stream.readInt();
		int n = stream.readInt();
		// Clamped into [0, n-1] before n is checked: a stored 5 with n = 3 gives 2, and a negative
		// index gives 0.
		this.index = Math.max(Math.min(index, n-1), 0);
		// A count of zero or less throws, so a successful read leaves at least one entry and a
		// valid index for getCurrentEntry.
		if (n <= 0)
			throw new IOException("Invalid history entry count: " + n);
		entries = new ArrayList<>();
		for (int i = 0; i < n; i++) {
            String url = stream.readUTF();
            // Versions before 11 hold an extra string between the URL and the title, which is read
            // and dropped.
            if (version < 11) {
                // Skip a field only present in older versions
                stream.readUTF();
            }
            String title = stream.readUTF();
            EnumBytesMap saves = new EnumBytesMap();
            // Slot k belongs to BackendKind.values()[k] by ordinal; a count larger than the number
            // of kinds throws ArrayIndexOutOfBoundsException, and zero-length slots are not put in
            // the map.
            int count = stream.readShort();
            for (int k = 0; k < count; k++) {
                final int len = stream.readInt();
                if (len > 0) {
                    byte[] data = new byte[len];
                    stream.readFully(data, 0, len);
                    saves.put(BackendKind.values()[k], data);
                }
            }
            SavedTabData tabInfo = null;
            if (stream.readBoolean()) {
                // The saved-page block varies by version. Versions before 10 have an int, then two
                // strings (the first used twice) before 9, or one discarded string at 9. From 10
                // on, there is an int followed by three strings passed in order to
                // SavedTabData.of.
                if (version < 10) {
                    stream.readInt();
                    if (version < 9) {
                        String url3 = stream.readUTF();
                        tabInfo = SavedTabData.of(url3, url3, stream.readUTF());
                    } else {
                        stream.readUTF();
                    }
                } else {
                    stream.readInt();
                    String url2 = stream.readUTF();
                    String saveDate = stream.readUTF();
                    tabInfo = SavedTabData.of(url2, saveDate, stream.readUTF());
                }
            }
            NavigationRecord record = null;
            // From version 12 on there are three strings, plus a fourth from version 14, where an
            // empty one becomes null.
            if (version >= 12) {
                final String origin = stream.readUTF();
                final String originUrl = stream.readUTF();
                final String originTitle = stream.readUTF();
                String originDesc = null;
                if (version >= 14) {
                    originDesc = stream.readUTF();
                    if (TextUtils.isEmpty(originDesc)) {
                        originDesc = null;
                    }
                }
                // A record is built only when the first three strings are all non-empty, so the
                // all-empty block written for a missing record reads back as null.
                if (!TextUtils.isEmpty(origin) && !TextUtils.isEmpty(originUrl)
                        && !TextUtils.isEmpty(originTitle))
                    record = new NavigationRecord(
                        origin, originDesc, originUrl, originTitle);
            }
            entries.add(new TabEntry(url, title, saves, tabInfo, record, null));
        }
        // Version 7 streams end with an int count of further ints, which are read and dropped.
        if (version < 8) {
            int i = stream.readInt();
            for (int j = 0; j < i; j++) {
                stream.readInt();
            }
        }
	}

	public final TabEntry getCurrentEntry() {
		return entries.get(index);
	}

}

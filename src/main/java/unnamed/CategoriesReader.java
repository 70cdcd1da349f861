/*
 * Reads saved tab histories from a versioned record and appends them to a.tabState. Each tab
 * record carries flags, an optional nested source-entry record read by SourceEntryReader, and,
 * from version 2, a trailing long. Internal page entries are dropped from each history, and the
 * selected index is moved back so it still points at the same page. Histories left empty are not
 * added. The tab flagged active becomes a.tabState's selected index.
 */
package unnamed;

import com.opera.android.browser.BrowserFragment;

import java.io.IOException;
import java.util.LinkedList;

public final class CategoriesReader extends VersionedRecordReader {
    private CategoriesReader() {
        super((byte) 0);
    }

    @Override
    protected final int maxVersion() {
        return 3;
    }

    @Override
    protected final void readEntries(RecordInput input, int version) throws IOException {
        input.stream.readInt();
        // The tab count is a signed short, so a count of zero or less reads no tabs.
        int numEntries = input.stream.readShort();
        for (int index = 0; index < numEntries; index++) {
            TabHistory history = new TabHistory();
            history.entries = new LinkedList<>();
            input.stream.readBoolean();
            input.stream.readBoolean();
            input.stream.readBoolean();
            // Only the fourth flag is kept; the three before it are read just to advance the
            // stream.
            boolean isActive = input.stream.readBoolean();
            SourceEntryReader entryReader = new SourceEntryReader((byte) 0);
            boolean hasSourceEntry = input.stream.readBoolean();

            if (hasSourceEntry) {
                entryReader.read(input);
                history.index = entryReader.selectedIndex;
                int i = 0;
                while (i < entryReader.entries.size()) {
                    String source = entryReader.entries.get(i);
                    // Internal pages are dropped; the selected index shifts to match.
                    if (source.startsWith("opera:") || source.startsWith("odp:")) {
                        // Each dropped entry at or before the selection moves the index back one;
                        // e.g. entries [opera:x, a, b] with selection 2 give history [a, b] with
                        // index 1.
                        if (i <= entryReader.selectedIndex && history.index > 0) {
                            history.index--;
                        }
                    } else {
                        String str = "";
                        // The selected entry's title goes only to the entry that lands at the
                        // shifted selected index; every other entry gets an empty title.
                        if (history.index == history.entries.size() && entryReader.title != null) {
                            str = entryReader.title;
                        }
                        history.entries.add(new TabEntry(source, str));
                    }
                    i++;
                }
                // Version 3 always has the extra value; older versions put a presence flag before
                // it.
                if (version >= 3) {
                    skipValue(input);
                } else if (input.stream.readBoolean()) {
                    skipValue(input);
                }
            } else {
                // Without a source entry, the tab holds one plain URL with no title.
                String source = input.readString();
                history.entries.add(new TabEntry(source, ""));
            }
            if (version >= 2) {
                input.stream.readLong();
            }
            // A history whose entries were all internal is discarded, so an active flag on it
            // selects nothing.
            if (history.entries.size() > 0) {
                history.groupId = BrowserFragment.nextGroupId();
                a.tabState.histories.add(history);
                if (isActive) {
                    a.tabState.selectedIndex = a.tabState.histories.size() - 1;
                }
            }
        }
    }

    public CategoriesReader(byte b) {
        this();
    }

    private static void skipValue(RecordInput input) throws IOException {
        // A leading zero short means a short length follows, and any other value means an int
        // length follows; that many bytes are then skipped.
        int i = input.stream.readShort() == 0 ? input.stream.readShort() : input.stream.readInt();
        input.skip(i);
    }
}

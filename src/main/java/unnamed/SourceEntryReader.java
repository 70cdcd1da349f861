/*
 * Reads one tab's list of visited sources from a versioned record. It keeps the selected index
 * and, when the record gives a title reference, the selected entry's title.
 */
package unnamed;

import java.io.IOException;
import java.util.LinkedList;
import java.util.List;

final class SourceEntryReader extends VersionedRecordReader {
    public List<String> entries;
    public int selectedIndex;
    public String title;

    private SourceEntryReader() {
        super((byte) 0);
        this.entries = new LinkedList<>();
    }

    SourceEntryReader(byte b) {
        this();
    }

    @Override
    protected final int maxVersion() {
        return 3;
    }

    @Override
    protected final void readEntries(DataReader input, int version) throws IOException {
        int count = input.in.readInt();
        // A zero count leaves entries empty, selectedIndex 0 and title null.
        if (count != 0) {
            int selected = input.in.readInt();
            this.selectedIndex = selected;
            // A nonzero titleRef is resolved through a.getString; 0 means there is no title.
            int titleRef = input.in.readInt();
            if (version >= 2) {
                // Versions 2 and up add a long here, and version 3 adds an int after each entry;
                // both are read and dropped.
                input.in.readLong();
            }
            for (int i = 0; i < count; i++) {
                this.entries.add(input.readString());
                if (version >= 3) {
                    input.in.readInt();
                }
                // The title is set only if the selected index lies within 0..count-1.
                if (selected == i && titleRef != 0) {
                    this.title = a.getString(titleRef, -1);
                }
            }
        }
    }
}

/*
 * An ordered list of DownloadEntry items with a cursor, position, where -1 means there is no
 * current entry. getAt and hasOffset take offsets relative to the cursor. clear releases each
 * entry's sequence before dropping the entries.
 */
package unnamed;

import java.util.ArrayList;

final class DownloadList implements EntryList {
    final ArrayList<DownloadEntry> entries;
    int size;
    int position;

    private DownloadList() {
        this.size = -1;
        this.entries = new ArrayList();
        this.position = -1;
    }

    DownloadList(byte ignored) {
        this();
    }

    @Override
    public final int count() {
        return this.entries.size();
    }

    @Override
    public final Entry get(int i) {
        return (Entry) this.entries.get(i);
    }

    @Override
    public final int getPosition() {
        return this.position;
    }

    final DownloadEntry getAt(int i) {
        // Example: with position 2, getAt(-1) returns entry 1. Check hasOffset first, because an
        // offset outside the list makes ArrayList throw.
        return this.entries.get(this.position + i);
    }

    // Drops every entry except the current one, which becomes the only entry
    @Override
    public final void moveToFront() {
        // Does nothing when there is no current entry or only one entry. The current entry is
        // removed before clear runs, so its sequence is not released.
        if (this.position >= 0 && this.entries.size() > 1) {
            DownloadEntry entry = this.entries.remove(this.position);
            clear();
            this.entries.add(entry);
            this.position = 0;
        }
    }

    final boolean hasOffset(int i) {
        // Example: with 3 entries and position 2, offset 1 gives index 3, so the result is false.
        i += this.position;
        return i >= 0 && i < this.entries.size();
    }

    final void clear() {
        int size = this.entries.size();
        int i = 0;
        while (i < size) {
            this.entries.get(i).sequence.release();
            i++;
        }
        this.entries.clear();
        this.position = -1;
    }

    final boolean hasCurrent() {
        return this.position >= 0;
    }

    final DownloadEntry current() {
        return this.entries.get(this.position);
    }
}

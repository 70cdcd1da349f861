package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * A history list built up entry by entry; index is the current entry (-1 for none).
 */
public class EntryListImpl implements EntryList {
    public final List<Entry> entries;
    public int index;

    public EntryListImpl(List<? extends Entry> entries, int index) {
        this.entries = new ArrayList<>(entries);
        this.index = index;
    }

    public EntryListImpl(int index) {
        this.entries = new ArrayList<>();
        this.index = index;
    }

    public final void add(Entry entry) {
        this.entries.add(entry);
    }

    @Override
    public final int count() {
        return this.entries.size();
    }

    @Override
    public final Entry get(int i) {
        return this.entries.get(i);
    }

    @Override
    public final int getPosition() {
        return this.index;
    }

    @Override
    public final void moveToFront() {
        if (this.index >= 0 && this.index < this.entries.size()) {
            Entry current = this.entries.get(this.index);
            this.entries.clear();
            this.entries.add(current);
            this.index = 0;
        }
    }
}

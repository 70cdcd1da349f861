package unnamed;

import java.util.List;

/**
 * The history read from the web view's back/forward list.
 */
public final class BasicEntryList extends EntryListImpl {

    public BasicEntryList(List<? extends Entry> entries, int index) {
        super(entries, index);
    }
}

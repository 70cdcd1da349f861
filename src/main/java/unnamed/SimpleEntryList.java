package unnamed;

import java.util.List;

/**
 * The history BrowserTab keeps until the web view has restored it.
 */
public final class SimpleEntryList extends EntryListImpl {

    public SimpleEntryList(List<? extends Entry> entries, int index) {
        super(entries, index);
    }
}

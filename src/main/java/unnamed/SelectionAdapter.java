package unnamed;

import android.database.DataSetObserver;

import java.util.Collection;

/** A list that AsyncListHelper takes items out of, and puts them back into on undo. */
public interface SelectionAdapter<T> {
    void registerDataSetObserver(DataSetObserver observer);

    /** The removed items are back in the list: show them again. */
    void select(SelectionSet<T> selection);

    /** Takes the listed ones of items out of the list; returns where they stood. */
    SelectionSet<T> remove(Collection<T> items);
}

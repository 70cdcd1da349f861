package unnamed;

import java.util.List;

/** Hears the items of an undoable removal once the removal is final (AsyncListHelper). */
public interface SelectionListener<T> {
    void onCommit(List<T> items);
}

/*
 * A selectable entry with a parent that loads its child items through a callback, filtered by the
 * accepted types.
 */
package unnamed;

import java.util.List;

public interface Folder<I extends SelectableItem> extends SelectableItem {
    Folder<I> getParent();

    boolean isReadable();

    boolean isRoot();

    boolean isExpandable();

    void load(String[] acceptTypes, AsyncResultCallback<List<I>> callback);
}

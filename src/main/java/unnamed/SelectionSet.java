package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Items taken out of a list, in list order. After intersect each position is the index the item
 * had when the ones before it were already gone (the order of removal notices); after restore it
 * is the index it has again (the order of insertion notices).
 */
public final class SelectionSet<T> implements Iterable<SelectionEntry<T>> {
    public final List<SelectionEntry<T>> entries = new ArrayList<>();
    private final List<T> list;

    private SelectionSet(List<T> list) {
        this.list = list;
    }

    /** Takes the items of list that are in items out of it. */
    public static <T> SelectionSet<T> intersect(Collection<T> items, List<T> list) {
        SelectionSet<T> set = new SelectionSet<>(list);
        for (int i = 0; i < list.size(); i++) {
            if (items.contains(list.get(i))) {
                set.entries.add(new SelectionEntry<>(list.remove(i), i));
                i--;
            }
        }
        return set;
    }

    /** Puts the items back where they stood. */
    void restore() {
        for (SelectionEntry<T> entry : entries) {
            entry.position = Math.min(entry.position + entries.indexOf(entry), list.size());
            list.add(entry.position, entry.item);
        }
    }

    /** Whether the items stand in list (and not in a list built since). */
    public boolean isWithin(List<T> list) {
        for (SelectionEntry<T> entry : entries) {
            if (entry.position >= list.size() || list.get(entry.position) != entry.item) {
                return false;
            }
        }
        return true;
    }

    public boolean isEmpty() {
        return entries.isEmpty();
    }

    List<T> items() {
        List<T> items = new ArrayList<>();
        for (SelectionEntry<T> entry : entries) {
            items.add(entry.item);
        }
        return items;
    }

    @Override
    public Iterator<SelectionEntry<T>> iterator() {
        return entries.iterator();
    }
}

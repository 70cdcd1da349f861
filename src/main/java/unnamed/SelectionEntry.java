package unnamed;

/** One item taken out of a list, and its position there. */
public final class SelectionEntry<T> {
    public final T item;
    public int position;

    SelectionEntry(T item, int position) {
        this.item = item;
        this.position = position;
    }
}

package unnamed;

/**
 * A tab's navigation history: its entries, oldest first, and the index of the current one (-1
 * when there is none).
 */
public interface EntryList {

    int count();

    Entry get(int index);

    int getPosition();

    /** Keeps only the current entry. */
    void moveToFront();

    default int size() {
        return count();
    }

    default int getCurrentIndex() {
        return getPosition();
    }
}

package unnamed;

import java.util.Collection;
import java.util.List;

/**
 * The stored item list of one stream (StreamCache): loaded lazily, edited in place and saved
 * back. post runs a task once the stored items are loaded.
 */
public interface StreamItemStore<T> {
    List<T> getRange(int start, int length);

    void save();

    void post(Runnable runnable);

    void addAll2(Collection<? extends T> items);

    int size2();

    void addAllFirst(Collection<? extends T> items);

    void replaceAll(Collection<? extends T> items);

    boolean isEmpty2();

    List<T> getItems();
}

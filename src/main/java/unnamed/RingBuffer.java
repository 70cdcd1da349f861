package unnamed;

import java.util.ArrayDeque;

/**
 * Keeps the last {@code capacity} elements added; adding to a full buffer drops the oldest.
 */
public final class RingBuffer<T> extends ArrayDeque<T> {
    private final int capacity;

    public RingBuffer(int capacity) {
        super(capacity);
        this.capacity = capacity;
    }

    @Override
    public boolean add(T element) {
        if (size() == capacity) {
            pollFirst();
        }
        return super.add(element);
    }
}

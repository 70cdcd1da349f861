package unnamed;

/**
 * Tells which objects a receiver takes.
 */
public interface ObjectFilter<T> {
    boolean accept(T value);
}

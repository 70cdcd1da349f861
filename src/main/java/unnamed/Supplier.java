package unnamed;

/**
 * Value obtained through get, used to deliver RequestLoadCallback results.
 */
public interface Supplier<T> {
    T get();
}

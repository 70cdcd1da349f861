package unnamed;

/**
 * Value obtained through get, used to deliver DataRequest2 results.
 */
public interface Supplier<T> {
    T get();
}

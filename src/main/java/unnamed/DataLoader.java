package unnamed;

/**
 * A loader of values of type T; a DataListener is told each value together with the loader that
 * produced it.
 */
public interface DataLoader<T> {
}

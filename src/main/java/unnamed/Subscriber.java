package unnamed;

/**
 * A Loader's running subscription. After cancel() it delivers nothing more.
 */
public interface Subscriber<T> {
    void cancel();
}

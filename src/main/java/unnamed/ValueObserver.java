package unnamed;

/**
 * Told by an CachedValue that its value changed; it reads the new value itself.
 */
public interface ValueObserver {
    void onChanged();
}

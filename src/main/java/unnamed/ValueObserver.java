package unnamed;

/**
 * Told by an ObservableValue2 that its value changed; it reads the new value itself.
 */
public interface ValueObserver {
    void onChanged();
}

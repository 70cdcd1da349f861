package unnamed;

/**
 * Told when an observable (ObservableBase) becomes out of date. Observer is the other interface
 * under that name: it receives the new value.
 */
public interface InvalidationObserver {
    void onChanged();
}

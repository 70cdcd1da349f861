package unnamed;

/**
 * Notified by SelectedItemTracker when its active set or its emptiness changes.
 */
public interface ChangeListener4 {
    void onChanged();
}

/*
 * Notified by SelectedItemTracker when its active items change or when the set turns empty or
 * non-empty.
 */
package unnamed;

public interface SelectionChangeListener {
    void onChanged();
}

/*
 * Callback that FavoriteGridMetrics runs after copying changed grid metrics into the shared
 * GridState.
 */
package unnamed;

public interface GridChangeListener {
    void onChanged();
}

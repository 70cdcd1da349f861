/*
 * Single-method callback that FavoritesController.notifyCallback invokes when one is set.
 */
package unnamed;

public interface ChangeListener {
    void onAction();
}

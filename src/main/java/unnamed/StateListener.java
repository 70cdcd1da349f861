/*
 * Called by DimmerRegistry.notifyListeners with the current open flag.
 */
package unnamed;

public interface StateListener {
    void onStateChanged(final boolean isOpen);
}

/*
 * Callback interface with one no-argument method, onAction, that returns nothing.
 */
package unnamed;

public interface ActionListener {
    void onAction();
}

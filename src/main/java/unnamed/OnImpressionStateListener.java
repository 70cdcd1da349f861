/*
 * Receives an item's new impression state.
 */
package unnamed;

public interface OnImpressionStateListener {
    void onStateChanged(ListItem2 item, int state);
}

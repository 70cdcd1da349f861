/*
 * Receives an item's new visible percentage.
 */
package unnamed;

public interface OnVisibilityPercentListener {

    void onPercentChanged(ListItem2 item, int percent);
}

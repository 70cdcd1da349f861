/*
 * Callback given an item's new visible percentage, from 0 to 100.
 */
package unnamed;

public interface PercentageListener
{
    void onPercentageChanged(ListItem item, int percentage);
}

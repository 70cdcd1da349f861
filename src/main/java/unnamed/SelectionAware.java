/*
 * Callback for objects that update themselves when the selected tab changes.
 */
package unnamed;

public interface SelectionAware
{
    void onSelectionChanged();
}

/*
 * Holds a second tab alongside the one that BaseTabHolder stores.
 */
package unnamed;

public class DualTabHolder extends BaseTabHolder {
    public final Tab secondaryTab;

    public DualTabHolder(Tab primaryTab, Tab secondaryTabValue) {
        super(primaryTab);
        this.secondaryTab = secondaryTabValue;
    }
}

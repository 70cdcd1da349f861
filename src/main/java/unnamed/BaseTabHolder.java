/*
 * Holds one Tab in a final field set at construction.
 */
package unnamed;

public class BaseTabHolder {
    public final Tab tab;

    public BaseTabHolder(Tab value) {
        this.tab = value;
    }
}

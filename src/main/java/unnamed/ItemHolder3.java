/*
 * Holds one ItemData, set once at construction and never changed.
 */
package unnamed;

public class ItemHolder3 {
    public final ItemData data;

    public ItemHolder3(ItemData data) {
        this.data = data;
    }
}

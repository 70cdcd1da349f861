/*
 * An item group that also carries an integer index.
 */
package unnamed;

public final class IndexedItemGroup extends ItemGroupBase {
    public final int index;

    public IndexedItemGroup(Item[] items, int index) {
        super(items);
        this.index = index;
    }
}

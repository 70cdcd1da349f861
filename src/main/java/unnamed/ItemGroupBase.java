package unnamed;

/**
 * A group of article items, kept in the order given.
 */
public class ItemGroupBase {
    public final Item[] items;

    public ItemGroupBase(Item[] items) {
        this.items = items;
    }
}

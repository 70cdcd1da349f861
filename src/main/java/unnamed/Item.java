package unnamed;

/**
 * One article of an article list page, as an IndexedItemGroup holds it.
 */
public class Item {
}

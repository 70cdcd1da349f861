/*
 * Pairs a DataKey with an array of items. The varargs array is stored as passed.
 */
package unnamed;

final class TaggedArray<Data> {
    final DataKey tag;
    final Data[] items;

    TaggedArray(DataKey tag, Data... items) {
        this.tag = tag;
        this.items = items;
    }
}

package unnamed;

/**
 * An entry of a linked map; LinkedEntryIterator walks from one entry to another.
 */
class LinkedNode<K, V> {
}

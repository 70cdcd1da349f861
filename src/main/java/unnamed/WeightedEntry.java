/*
 * Immutable pair of an int position and a value, as used by SlotSelector.
 */
package unnamed;

public final class WeightedEntry<T> {
    public final int position;
    public final T value;

    public WeightedEntry(int position, T value) {
        this.position = position;
        this.value = value;
    }
}

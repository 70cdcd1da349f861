/*
 * Immutable holder for a single int that is set once in the constructor.
 */
package unnamed;

public final class ValueHolder3 {
    public final int value;

    public ValueHolder3(int i) {
        this.value = i;
    }
}

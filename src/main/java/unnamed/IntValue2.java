/*
 * Immutable holder for a single int, set once in the constructor.
 */
package unnamed;

public class IntValue2 {
    public final int value;

    public IntValue2(int value) {
        this.value = value;
    }
}

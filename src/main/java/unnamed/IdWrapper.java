/*
 * Holds a single int value, fixed at construction.
 */
package unnamed;

public class IdWrapper {
    public final int value;

    public IdWrapper(int value) {
        this.value = value;
    }
}

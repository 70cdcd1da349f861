/*
 * Wraps one final int so it can be passed around as an object.
 */
package unnamed;

public class IntHolder3 {
    public final int value;

    public IntHolder3(int value) {
        this.value = value;
    }
}

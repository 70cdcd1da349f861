/*
 * Wraps one int in a final field named value.
 */
package unnamed;

public class IntHolder {

    public final int value;


    public IntHolder(final int value) {
        this.value = value;
    }
}

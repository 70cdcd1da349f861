/*
 * Wraps one final long so it can be passed around as an object.
 */
package unnamed;

public class LongHolder {
    public final long value;

    public LongHolder(long value) {
        this.value = value;
    }
}

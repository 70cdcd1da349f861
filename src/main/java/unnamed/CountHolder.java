/*
 * Immutable holder for a single int count value.
 */
package unnamed;

public class CountHolder {
    public final int count;

    public CountHolder(int count) {
        this.count = count;
    }
}

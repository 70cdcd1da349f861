/*
 * Immutable holder for a single int size value.
 */
package unnamed;

public class SizeHolder {
    public final int size;

    public SizeHolder(int size) {
        this.size = size;
    }
}

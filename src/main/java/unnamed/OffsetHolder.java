/*
 * Immutable holder for a single int offset.
 */
package unnamed;

public class OffsetHolder {
    public final int offset;

    public OffsetHolder(int offset) {
        this.offset = offset;
    }
}

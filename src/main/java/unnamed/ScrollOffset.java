/*
 * Image transform whose priority is a value that ImpressionViewHolder sets to -10, 0 or 10.
 */
package unnamed;

public final class ScrollOffset implements ImageTransform {

    int value = -10;

    private ScrollOffset() {
    }

    ScrollOffset(byte b) {
        this();
    }

    @Override
    public final int getPriority() {
        return this.value;
    }
}

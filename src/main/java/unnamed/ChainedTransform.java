package unnamed;

/**
 * Two transformations merged when equal image requests share one load: the load takes the higher
 * of their priorities.
 */
final class ChainedTransform implements ImageTransform {
    private final ImageTransform first;
    private final ImageTransform second;

    ChainedTransform(ImageTransform first, ImageTransform second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int getPriority() {
        return Math.max(first.getPriority(), second.getPriority());
    }
}

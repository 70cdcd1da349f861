package unnamed;

/**
 * Two transformations merged when equal image requests share one load: the load takes the higher
 * of their priorities.
 */
final class ChainedTransform implements Transformation2 {
    private final Transformation2 first;
    private final Transformation2 second;

    ChainedTransform(Transformation2 first, Transformation2 second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final int getPriority() {
        return Math.max(first.getPriority(), second.getPriority());
    }
}

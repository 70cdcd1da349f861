package unnamed;

/**
 * A request's plain priority as a transformation, so that it can be chained with a custom one.
 */
final class ScaleTransform implements ImageTransform {
    private final int priority;

    ScaleTransform(int priority) {
        this.priority = priority;
    }

    @Override
    public final int getPriority() {
        return priority;
    }
}

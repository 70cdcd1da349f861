package unnamed;

/**
 * Attached to an image load to give it its place in the load queue: a higher priority is loaded
 * first.
 */
public interface ImageTransform {
    int getPriority();
}

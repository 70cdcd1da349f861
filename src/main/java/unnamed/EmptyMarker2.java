package unnamed;

/**
 * Holds no state, so every instance is interchangeable.
 */
public class EmptyMarker2 {
}

package unnamed;

/**
 * Empty class with a package-private constructor. It holds no state.
 */
public final class Marker {
    Marker() {
    }
}

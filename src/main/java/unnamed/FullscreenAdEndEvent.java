package unnamed;

/**
 * Posted when a fullscreen ad ends.
 */
public final class FullscreenAdEndEvent {
}

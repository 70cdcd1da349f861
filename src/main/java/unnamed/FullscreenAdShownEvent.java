package unnamed;

/**
 * Posted when a fullscreen ad is shown.
 */
public final class FullscreenAdShownEvent {
}

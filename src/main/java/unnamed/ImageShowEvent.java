package unnamed;

/**
 * Asks the ImageOverlayView on a VideoPlayerView's bus to show its image.
 */
public final class ImageShowEvent extends PlayerEvent {
}

package unnamed;

/**
 * Asks the ImageOverlayView on a VideoPlayerView's bus to hide its image.
 */
public final class ImageHideEvent extends PlayerEvent {
}

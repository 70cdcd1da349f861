package unnamed;

/**
 * Posted on a VideoPlayerView's bus every 250 ms while the video plays; overlays read the position on it.
 */
public final class TickEvent extends PlayerEvent {
}

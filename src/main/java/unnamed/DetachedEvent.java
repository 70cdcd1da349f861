package unnamed;

/**
 * Posted on a VideoPlayerView's bus when the player leaves the window.
 */
public final class DetachedEvent extends PlayerEvent {
}

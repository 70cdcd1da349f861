package unnamed;

/**
 * Posted on a VideoPlayerView's bus just before the player is stopped.
 */
public final class StoppedEvent extends PlayerEvent {
}

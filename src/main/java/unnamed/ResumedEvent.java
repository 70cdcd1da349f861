package unnamed;

/**
 * Posted on a VideoPlayerView's bus when the player's volume is restored.
 */
public final class ResumedEvent extends PlayerEvent {
}

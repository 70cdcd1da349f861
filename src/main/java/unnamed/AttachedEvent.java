package unnamed;

/**
 * Posted on a VideoPlayerView's bus when the player joins the window.
 */
public final class AttachedEvent extends PlayerEvent {
}

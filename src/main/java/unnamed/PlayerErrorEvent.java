package unnamed;

/**
 * Posted on a VideoPlayerView's bus when its engine fails to load or play the video.
 */
public final class PlayerErrorEvent extends PlayerEvent {
}

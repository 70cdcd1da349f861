package unnamed;

/**
 * Posted on a VideoPlayerView's bus when the video has played to its end.
 */
public final class EndedEvent extends PlayerEvent {
}

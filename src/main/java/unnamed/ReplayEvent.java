package unnamed;

/**
 * Posted on a VideoPlayerView's bus when the video is played again from the start (replay).
 */
public final class ReplayEvent extends PlayerEvent {
}

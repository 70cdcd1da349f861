package unnamed;

/**
 * Posted on a VideoPlayerView's bus when its engine buffers; the progress ticks stop.
 */
public final class BufferingEvent extends PlayerEvent {
}

package unnamed;

/**
 * Posted on a VideoPlayerView's bus when playback stalls waiting for data; the progress ticks stop.
 */
public final class StalledEvent extends PlayerEvent {
}

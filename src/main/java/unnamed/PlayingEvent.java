package unnamed;

/**
 * Posted on a VideoPlayerView's bus when playback starts or resumes.
 */
public final class PlayingEvent extends BufferingEndEvent {
}

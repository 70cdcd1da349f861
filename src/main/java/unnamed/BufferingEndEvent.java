package unnamed;

/**
 * Buffering on a VideoPlayerView is over: the player plays (PlayingEvent), which hides its
 * SpinnerView.
 */
public class BufferingEndEvent extends PlayerEvent {
}

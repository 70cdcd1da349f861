package unnamed;

/**
 * Posted on a VideoPlayerView's bus when its engine has loaded the video and can play it.
 */
public final class PreparedEvent extends PlayerEvent {
}

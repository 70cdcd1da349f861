package unnamed;

/**
 * Whether a VideoPlayerView plays on its own once prepared: UNKNOWN leaves it to the autoplay
 * settings, ON and OFF override them.
 */
public enum AutoplayState {
    UNKNOWN, ON, OFF
}

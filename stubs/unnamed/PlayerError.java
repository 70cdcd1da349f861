package unnamed;

/**
 * Stand-in for the YouTube Android Player API's error reason, which no Maven Central package
 * serves: the reasons VideoPlayerController tells apart.
 */
public enum PlayerError {
    UNEXPECTED_SERVICE_DISCONNECTION,
    NETWORK_ERROR,
    PLAYER_VIEW_TOO_SMALL,
    PLAYER_VIEW_NOT_VISIBLE,
    UNAUTHORIZED_OVERLAY
}

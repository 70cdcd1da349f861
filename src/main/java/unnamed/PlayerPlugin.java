package unnamed;

/**
 * Something added to a VideoPlayerView with addOverlay: the player attaches it when it is given a
 * video, and it subscribes to the player's events then.
 */
public interface PlayerPlugin {
    void attach(VideoPlayerView player);
}

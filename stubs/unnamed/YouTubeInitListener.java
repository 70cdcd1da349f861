// Stand-in for the YouTube Android Player API, which no Maven Central package serves (see README).
package unnamed;

/** Hears how PlayerHostFragment.initialize ended: onPlayerReady when no player could be had. */
public interface YouTubeInitListener {
    void onPlayerReady();

    void onPlayerInitialized(EmbeddedPlayer player, boolean wasRestored);
}

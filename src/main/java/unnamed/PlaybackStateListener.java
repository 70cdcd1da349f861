/*
 * Receives PlaybackController's startStream as started and pauseStream as stopped.
 */
package unnamed;

interface PlaybackStateListener {
    void onPlaybackStopped();

    void onPlaybackStarted();
}

/*
 * Callbacks for the three ways a playback can end: completed, cancelled or failed.
 */
package unnamed;

public interface PlaybackLifecycle {
    void onCompleted();

    void onCancelled();

    void onFailed();
}

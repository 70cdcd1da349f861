/*
 * Receives progress, every playback state change (through onError, even when there is no error)
 * and fullscreen changes from the player controller.
 */
package unnamed;

public interface PlayerStateListener {
    void onProgress(int n);

    void onError(int n, int n2, PlayerError playerError);

    void onFullscreenChanged(int n, boolean b);
}

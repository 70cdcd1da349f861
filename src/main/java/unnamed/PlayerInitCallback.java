/*
 * Initialization callback for the player, bound to one video id. Each callback first checks that
 * this id still equals controller.currentId, so a callback from an earlier request never drives
 * the controller. On successful initialization it handles a hidden host by marking a pending
 * start, or by releasing the player if an overlay event is showing. For a player that was not
 * restored, it stores the player on the controller, sets fullscreen control flags, wires three
 * listener proxies to the controller's callbacks and then calls loadVideo.
 */
package unnamed;

import android.os.RemoteException;

final class PlayerInitCallback implements YouTubeInitListener {
    final VideoPlayerController controller;
    private final String videoId;

    PlayerInitCallback(VideoPlayerController controller, String videoId) {
        this.controller = controller;
        this.videoId = videoId;
    }

    @Override
    public final void onPlayerReady() {
        // Reports ERROR only when this callback's id is still current; a callback for a replaced
        // id is ignored.
        if (this.videoId.equals(this.controller.currentId)) {
            this.controller.onStateChanged(VideoPlaybackState.ERROR, null);
        }
    }

    @Override
    public final void onPlayerInitialized(EmbeddedPlayer youTubePlayer, boolean wasRestored) {
        if (this.videoId.equals(this.controller.currentId)) {
            // The player is hidden, so the flags are reset to a pending start that playRunnable
            // will act on later; if the host is also not resumed, bit 4 is added, giving 1 | 4 =
            // 5.
            if (!this.controller.isPlayerVisible()) {
                this.controller.playbackFlags = 1;
                if (this.controller.eventShown) {
                    // While an overlay event is shown, the new player is released at once instead
                    // of being kept.
                    youTubePlayer.release(true);
                    return;
                }
                if (!this.controller.resumed) {
                    this.controller.playbackFlags |= 0x4;
                }
            }
            // A restored player skips storing, listener wiring and loading; only the flag updates
            // above apply to it.
            if (!wasRestored) {
                this.controller.youTubePlayer = youTubePlayer;
                try {
                    this.controller.youTubePlayer.service.setFullscreenControlFlags(2);
                } catch (RemoteException e) {
                    // The service's checked RemoteException is rethrown unchecked as
                    // RemoteCallException; the calls below use the same pattern.
                    throw new RemoteCallException(e);
                }
                // With no container there is no inline host, so the player is switched to
                // fullscreen.
                if (this.controller.container == null) {
                    this.controller.youTubePlayer.setFullscreen(true);
                }
                EmbeddedPlayer fullscreenPlayer = this.controller.youTubePlayer;
                try {
                    fullscreenPlayer.service.setOnFullscreenListener(new FullscreenListenerProxy(fullscreenPlayer, this.controller.fullscreenCallback));
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
                EmbeddedPlayer playbackPlayer = this.controller.youTubePlayer;
                try {
                    playbackPlayer.service.setPlaybackEventListener(new PlaybackListenerProxy(playbackPlayer, this.controller.playbackCallback));
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
                EmbeddedPlayer statePlayer = this.controller.youTubePlayer;
                try {
                    statePlayer.service.setPlayerStateChangeListener(new StateListenerProxy(statePlayer, this.controller.playerCallback));
                } catch (RemoteException e) {
                    throw new RemoteCallException(e);
                }
                // loadVideo reads controller.youTubePlayer, which must already be set, as it is a
                // few lines above.
                this.controller.loadVideo();
            }
        }
        else {
            // The id has changed since this request began, so the player it delivered is released
            // unused.
            youTubePlayer.release(true);
        }
    }

}

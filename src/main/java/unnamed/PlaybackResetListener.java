/*
 * Event-bus subscriber that, on each PlaybackResetEvent, writes position zero into the owner's
 * page through MediaPlaybackHandler.updatePlaybackPosition.
 */
package unnamed;

final class PlaybackResetListener {
    final  MediaPlaybackHandler owner;

    private PlaybackResetListener(MediaPlaybackHandler owner) {
        this.owner = owner;
    }

    PlaybackResetListener(MediaPlaybackHandler owner, byte unused) {
        this(owner);
    }

    @Subscribe
    public final void onPlaybackReset(PlaybackResetEvent message) {
        owner.updatePlaybackPosition(0, false);
    }
}

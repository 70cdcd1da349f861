/*
 * Clears the owner's privateSession flag the first time a private tab opens after each session
 * reset. The handled flag makes later private tabs do nothing until the next SessionResetEvent
 * clears it.
 */
package unnamed;

final class PrivateModeListener {
    private boolean handled;
    final ThumbnailLoader owner;

    private PrivateModeListener(ThumbnailLoader thumbnailLoader) {
        this.owner = thumbnailLoader;
    }

    PrivateModeListener(ThumbnailLoader thumbnailLoader, byte b) {
        this(thumbnailLoader);
    }

    @EventHandler
    public final void onSessionReset(SessionResetEvent sessionReset) {
        this.handled = false;
    }

    @EventHandler
    public final void onPrivateTabOpened(PlainTabWrapper tabOpened) {
        if (tabOpened.tab.getPrivacyMode() == PrivacyMode.Private && !this.handled) {
            this.owner.privateSession = false;
            this.handled = true;
        }
    }
}

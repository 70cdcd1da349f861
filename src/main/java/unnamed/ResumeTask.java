package unnamed;

/**
 * Resolves the media type again when run while pending and updates the playback accordingly.
 */
final class ResumeTask implements Runnable {
    private final PlaybackController owner;
    boolean pending;

    ResumeTask(PlaybackController owner) {
        this.owner = owner;
    }

    public final void run() {
        // onStop and release clear pending, so a task still queued on the item returns without
        // work.
        if (!pending) {
            return;
        }
        pending = false;
        AddressInfo mediaType = owner.source.getMediaType();
        if (mediaType == AddressInfo.NONE) {
            owner.pauseStream();
        } else {
            owner.setMediaType(mediaType);
        }
    }
}

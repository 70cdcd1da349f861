/*
 * Resolves the media type when the download item runs it, but only while pending is set. run
 * clears the flag first so it acts once, and clearing it in onPause or release turns a queued run
 * into a no-op. An unresolved type ends in the fallback path.
 */
package unnamed;

final class PendingRunnable implements Runnable {
    final MediaPlayerController controller;

    boolean pending;

    PendingRunnable(MediaPlayerController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        if (pending) {
            pending = false;
            final MediaType mimeType = controller.mediaSource.resolveMimeType();
            if (mimeType != MediaType.NONE) {
                controller.setMediaType(mimeType);
            } else {
                controller.notifyFallback();
            }
        }
    }
}

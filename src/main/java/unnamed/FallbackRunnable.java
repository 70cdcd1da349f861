/*
 * Run from the download item's queue by MediaPlayerController.post, it prepares the player again
 * for the current type and runs the fallback only if that fails.
 */
package unnamed;

final class FallbackRunnable implements Runnable {
    final MediaPlayerController controller;
    private final Runnable fallback;

    FallbackRunnable(MediaPlayerController controller, Runnable fallback) {
        this.controller = controller;
        this.fallback = fallback;
    }

    @Override
    public final void run() {
        if (!controller.prepareForType()) {
            fallback.run();
        }
    }
}

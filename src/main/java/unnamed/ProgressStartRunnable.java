/*
 * Runnable that, when run, animates the progress indicator's gauge toward the value 950.
 */
package unnamed;

public final class ProgressStartRunnable implements java.lang.Runnable {

    final FacebookLoadingHandler loader;
    final LoadingIndicator progress;

    public ProgressStartRunnable(final FacebookLoadingHandler loader, final LoadingIndicator progress) {
        this.loader = loader;
        this.progress = progress;
    }

    @Override
    public final void run() {
        progress.gauge.animateTo(950.0F);
    }
}

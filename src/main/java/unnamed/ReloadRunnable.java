/*
 * Closes the downloads screen when run; the event handler posts it to the view.
 */
package unnamed;

final class ReloadRunnable implements Runnable {

    final DownloadsFragmentEventHandler handler;

    ReloadRunnable(DownloadsFragmentEventHandler handler) {
        this.handler = handler;
    }

    @Override
    public final void run() {
        handler.fragment.dismissFragment();
    }
}

/*
 * Main-thread task, posted by DefaultBrowserJsInterface, that forwards a page's default-browser
 * request to the bridge's listener.
 */
package unnamed;

final class AskDefaultTask implements Runnable {
    final DefaultBrowserJsInterface owner;

    AskDefaultTask(DefaultBrowserJsInterface defaultBrowserJsInterface) {
        owner = defaultBrowserJsInterface;
    }

    @Override
    public final void run() {
        owner.listener.onAskRequested();
    }
}

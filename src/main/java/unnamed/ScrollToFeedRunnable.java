/*
 * Runnable that scrolls the start page controller to its first feed item, with no completion
 * callback.
 */
package unnamed;

final class ScrollToFeedRunnable implements Runnable {
    final StartPageController controller;

    ScrollToFeedRunnable(final StartPageController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        controller.scrollToFeed((Runnable) null);
    }
}

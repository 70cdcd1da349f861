package unnamed;

final class ReloadRunnable implements Runnable {
    final StartPageController controller;

    ReloadRunnable(final StartPageController controller) {
        this.controller = controller;
    }

    @Override
    public final void run() {
        // Scrolls to the first feed item with no completion callback.
        controller.scrollToFeed((Runnable) null);
    }
}

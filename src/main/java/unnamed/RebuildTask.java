/*
 * Runnable that FeedContentController.scheduleRebuild posts; it runs the controller's rebuild when
 * the posted delay ends.
 */
package unnamed;

final class RebuildTask implements Runnable {
    final FeedContentController owner;

    RebuildTask(FeedContentController controller) {
        owner = controller;
    }

    @Override
    public final void run() {
        owner.rebuild();
    }
}

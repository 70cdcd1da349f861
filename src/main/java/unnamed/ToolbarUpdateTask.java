/*
 * Runnable that asks the toolbar visibility controller to refresh its current item.
 */
package unnamed;

final class ToolbarUpdateTask implements Runnable {
    final ToolbarVisibilityController controller;

    ToolbarUpdateTask(ToolbarVisibilityController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.refreshCurrentItem();
    }
}

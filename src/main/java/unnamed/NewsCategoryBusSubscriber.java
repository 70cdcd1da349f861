/*
 * Bridges bus events to the category controller. A dismissed language picker clears the popup's
 * shown flag and rebinds every row. A feed refresh cancels any queued hint and schedules a new one
 * 200 ms later.
 */
package unnamed;

final class NewsCategoryBusSubscriber {
    final NewsCategoryController controller;

    NewsCategoryBusSubscriber(NewsCategoryController controller) {
        this.controller = controller;
    }

    @Subscribe
    public void onLanguageChanged(LanguagePickerDismissedEvent e) {
        if (controller.languageSettings.shown) {
            controller.languageSettings.shown = false;
            controller.adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onFeedRefresh(LabelHolder e) {
        controller.recyclerView.removeCallbacks(controller.hideRunnable);
        // in case there is queued runnable to reveal popup menu
        controller.recyclerView.postDelayed(controller.hideRunnable, 200L);
    }
}

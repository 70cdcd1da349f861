/*
 * Event-bus subscriber that schedules a rebuild of FeedContentController when the
 * start_page_entertainment_channels setting changes; other keys are ignored.
 */
package unnamed;

final class EntertainmentChannelsListener {
    final FeedContentController owner;

    private EntertainmentChannelsListener(FeedContentController controller) {
        owner = controller;
    }

    EntertainmentChannelsListener(FeedContentController controller, byte b) {
        this(controller);
    }

    @EventSubscriber
    public final void onChannelsChanged(SettingChangedEvent event) {
        if ("start_page_entertainment_channels".equals(event.key)) {
            owner.scheduleRebuild();
        }
    }
}

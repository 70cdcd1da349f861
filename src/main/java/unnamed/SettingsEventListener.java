/*
 * Forwards changes of the "news_notifications" and "start_page_tabs" settings to a forced
 * NewsBarManager.update; the manager's constructor registers it on the event bus.
 */
package unnamed;

final class SettingsEventListener {
    private final NewsBarManager manager;

    private SettingsEventListener(NewsBarManager manager) {
        this.manager = manager;
    }

    @Subscribe
    public final void onPreferenceChanged(SettingChangedEvent event) {
        if (event.key.equals("news_notifications") || event.key.equals("start_page_tabs")) {
            manager.update(AppContext.getContext(), true);
        }
    }

    /**
     * The byte argument is ignored; it only gives the manager a non-private constructor.
     */
    SettingsEventListener(NewsBarManager manager, byte marker) {
        this(manager);
    }
}

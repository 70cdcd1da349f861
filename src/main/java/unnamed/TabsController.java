package unnamed;

import java.lang.ref.WeakReference;

/**
 * Supplies the tabs section only while the start page shows its tabs (the "start_page_tabs"
 * setting) and there is at least one hub item; otherwise it supplies an empty section.
 */
public final class TabsController implements SectionSource {
    private final ImpressionAdapter emptyContent = new EmptySection();
    private final TabsEventReceiver busListener;
    private final FeedSection tabsSource;
    /**
     * Held weakly so this controller does not keep the section alive. The event receiver drops the
     * reference once the section is collected.
     */
    WeakReference<SwappableSection> tabsRef;

    public TabsController(FeedSection source) {
        tabsSource = source;
        busListener = new TabsEventReceiver(this, (byte)0);
        EventBus.register(busListener);
    }

    @Override
    public final ImpressionAdapter getContent() {
        if (AppEnvironment.getSettingsManager().getBoolean("start_page_tabs") && !AppContext.hubs().getItems().isEmpty()) {
            return tabsSource.getItem();
        }
        else {
            return emptyContent;
        }
    }

    @Override
    public final void setView(SwappableSection section) {
        tabsRef = new WeakReference<>(section);
    }

    @Override
    public final void release() {
        // Undoes the bus registration made in the constructor.
        EventBus.unregister(busListener);
    }
}

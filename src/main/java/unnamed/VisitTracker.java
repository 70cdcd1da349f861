package unnamed;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Tells its listeners the URL of each page a tab commits a navigation to (NavigationCommittedEvent), except
 * moves within the tab's history.
 */
public final class VisitTracker {
    private static VisitTracker instance;

    public final Set<VisitListener> listeners = new CopyOnWriteArraySet<>();

    public static VisitTracker getInstance() {
        if (instance == null) {
            instance = new VisitTracker();
            EventBus.register(instance);
        }
        return instance;
    }

    @EventSubscriber2
    public final void onEvent(NavigationCommittedEvent event) {
        String url = event.tab.getUrl();
        if (StringUtils.isEmpty(url) || event.historyScroll) {
            return;
        }
        for (VisitListener listener : listeners) {
            listener.onVisit(url);
        }
    }
}

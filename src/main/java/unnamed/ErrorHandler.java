package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The news feed's statistics (NewsFeedManager.feedStats): the events reported from the feed and
 * its requests wait in pendingEvents until they are sent, the id sets make each kind of event go
 * out once per publisher or entry, and stateCache holds the entries the feed has shown.
 */
public final class ErrorHandler {
    public final Set<String> shownPublishers = new HashSet<>();
    public final Set<String> clickedPublishers = new HashSet<>();
    public final Set<String> engagedIds = new HashSet<>();
    public final Set<String> focusedIds = new HashSet<>();
    public final Set<String> scrolledIds = new HashSet<>();
    public final FeedStateCache stateCache = new FeedStateCache();
    public final List<LogEvent> pendingEvents = new ArrayList<>();
    /** The backend's experiment parameters from the last feed response. */
    Map<String, String> experiments;

    public final void report(LogEvent event) {
        pendingEvents.add(event);
    }

    /** The items of a feed response. */
    public final void onItems(List<NewsFeedItem> items) {
        for (NewsFeedItem item : items) {
            stateCache.register(item);
        }
    }

    public final void onExperiments(Map<String, String> experiments) {
        this.experiments = experiments;
    }

    /** Drops the events not sent yet. */
    public final void reset() {
        pendingEvents.clear();
    }
}

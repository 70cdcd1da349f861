package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The news feed's statistics (NewsFeedManager.feedStats): the events reported from the feed wait
 * in pendingEvents until they are sent, and the id sets make each kind of event go out once per
 * publisher or entry.
 */
public final class ErrorHandler {
    public final Set<String> shownPublishers = new HashSet<>();
    public final Set<String> clickedPublishers = new HashSet<>();
    public final List<LogEvent> pendingEvents = new ArrayList<>();

    public final void report(LogEvent event) {
        pendingEvents.add(event);
    }
}

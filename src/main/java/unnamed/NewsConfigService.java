package unnamed;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands the current news config to its observers (NewsSourceTracker's callback): each new config
 * goes to every observer, and an observer added after a config arrived gets it at once.
 */
public final class NewsConfigService {
    private final Set<Observer> observers = new LinkedHashSet<>();
    NewsConfig config;

    public void addObserver(Observer observer) {
        observers.add(observer);
        if (config != null) {
            observer.onChanged(config);
        }
    }

    @SuppressWarnings("unchecked")
    public void setConfig(NewsConfig config) {
        this.config = config;
        for (Observer observer : new ArrayList<>(observers)) {
            observer.onChanged(config);
        }
    }
}

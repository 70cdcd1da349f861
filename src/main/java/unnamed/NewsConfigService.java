package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * Hands the current news config to its observers (NewsSourceTracker's callback): each new config
 * goes to every observer, and an observer added after a config arrived gets it at once. The config
 * is the feed settings' (StreamManager's, bound in AppServices): the main key's country is the
 * current one, the countries of all keys get the news feed backend, those of the hidden keys not.
 */
public final class NewsConfigService implements ValueListener<FeedSettings> {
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

    @Override
    public void onValue(FeedSettings settings) {
        setConfig(settings == null ? null : new NewsConfig(settings.mainKey.first, countries(settings.allKeys),
                countries(settings.hiddenKeys), Collections.<String>emptyList()));
    }

    @Override
    public void onReset() {
        AppServices.getStreamManager().addListener(this);
    }

    private static Set<String> countries(Set<LowercasePair> keys) {
        Set<String> countries = new LinkedHashSet<>();
        for (LowercasePair key : keys) {
            countries.add(key.first);
        }
        return countries;
    }
}

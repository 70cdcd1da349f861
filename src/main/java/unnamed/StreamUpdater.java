package unnamed;

import java.util.Collections;
import java.util.Locale;

/**
 * The news language settings the feeds load with: the country and language the user picked
 * (SettingsManager.getNewsLanguage(), set by the language card), else the device locale's.
 * invalidate(key) stores a new pick and makes every listener load again.
 */
public final class StreamUpdater extends Loader<FeedSettings> {
    private static StreamUpdater instance;

    public StreamUpdater(Scheduler scheduler) {
        super(scheduler);
        instance = this;
    }

    public static void invalidate(LowercasePair key) {
        AppSettingsHolder.getSettingsManager().setNewsLanguage(key);
        if (instance != null) {
            instance.invalidate();
        }
    }

    static FeedSettings currentSettings() {
        LowercasePair key = AppSettingsHolder.getSettingsManager().getNewsLanguage();
        if (key == null) {
            Locale locale = Locale.getDefault();
            key = new LowercasePair(locale.getCountry(), locale.getLanguage());
        }
        return new FeedSettings(Collections.<LowercasePair, LabelIdPair>emptyMap(), Collections.singleton(key),
                Collections.<LowercasePair>emptySet(), key, null, null);
    }

    @Override
    protected Subscriber<FeedSettings> createSubscriber(LoaderObserver<FeedSettings> observer) {
        observer.onValue(currentSettings());
        return new Subscriber<FeedSettings>() {
            @Override
            public void cancel() {
            }
        };
    }
}

/*
 * Derives the active news source from the latest NewsConfig and notifies listeners when it
 * changes. SourceChangeCallback writes the config, and every getSource call derives the source
 * again. A change is saved to shared preferences, passed to each listener and posted on the event
 * bus.
 */
package unnamed;

import java.util.HashSet;
import java.util.Iterator;

public final class NewsSourceTracker
{
    NewsConfig feed;
    private NewsSource currentSource;
    public final SourceChangeCallback feedCallback;
    private final HashSet<NewsSourceListener> listeners;
    
    public NewsSourceTracker() {
        this.currentSource = NewsSource.None;
        this.feedCallback = new SourceChangeCallback(this);
        this.listeners = new HashSet<NewsSourceListener>();
    }
    
    final void updateSource() {
        NewsSource source = NewsSource.None;
        if (this.feed != null) {
            // No config gives None. The current entry gives NewsFeed only if it is included and
            // not excluded; otherwise the source is Discover.
            if (!this.feed.excluded.contains(this.feed.current) && this.feed.included.contains(this.feed.current)) {
                source = NewsSource.NewsFeed;
            }
            else {
                source = NewsSource.Discover;
            }
        }
        if (this.currentSource != source) {
            this.currentSource = source;
            AppServices.getSharedPreferences(PrefsKey.GENERAL).edit().putInt("last_active_news_source", source.ordinal()).apply();
            // Iterating over a copy lets listeners add or remove themselves during the callback.
            final Iterator<NewsSourceListener> iterator = new HashSet<NewsSourceListener>(this.listeners).iterator();
            while (iterator.hasNext()) {
                iterator.next().onSourceChanged(source);
            }
            EventBus.post(new NewsSourceChangedEvent(source));
        }
    }
    
    public final NewsSource getSource() {
        this.updateSource();
        return this.currentSource;
    }
    
    public final void addListener(final NewsSourceListener newsSourceListener) {
        this.listeners.add(newsSourceListener);
    }
    
    public final void removeListener(final NewsSourceListener newsSourceListener) {
        this.listeners.remove(newsSourceListener);
    }
    
    public static NewsSource getSavedSource() {
        // The saved ordinal indexes values(); when nothing is saved, the default is None.
        return NewsSource.values()[AppServices.getSharedPreferences(PrefsKey.GENERAL).getInt("last_active_news_source", NewsSource.None.ordinal())];
    }
}

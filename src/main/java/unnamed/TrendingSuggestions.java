/*
 * A lazily created singleton that holds the current trending search suggestions and notifies
 * listeners when they change. A fetch runs only while the selected search engine supports trending
 * and the setting flag is set. Changes to either, reported through onChanged and onReady, cancel
 * and clear the list or restart fetching. A config observer switches the request language and
 * forces a refresh when it changes. Each finished current request reschedules refreshTask after
 * REFRESH_INTERVAL, which keeps a periodic refresh going.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.text.TextUtils;

import com.opera.android.autocomplete.Suggestion;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class TrendingSuggestions implements ContentListener, EngineListener {
    private static final String TAG = TrendingSuggestions.class.getSimpleName();

    /**
     * Thirty minutes in milliseconds, that is 1,800,000.
     */
    static final long REFRESH_INTERVAL = TimeUnit.MINUTES.toMillis(30L);

    private static TrendingSuggestions instance;

    private final ListenerList<PaginatorCallback> listeners = new ListenerList<>();

    private final String defaultLanguage;

    /**
     * The request in flight, or null. TrendingRequest compares against it to ignore stale
     * responses and clears it when done.
     */
    TrendingRequest request;

    public final List<Suggestion> suggestions = new ArrayList<Suggestion>();

    String configLanguage;

    /**
     * Both must be true for any fetch, and each is toggled by its own listener callback.
     */
    boolean supported;
    boolean flagSet;

    @SuppressLint("StaticFieldLeak")
    private TrendingSuggestions() {
        // The flags are read before the refresh at the end, which starts a fetch at once if both
        // already hold.
        this.defaultLanguage = LanguageUtils.getSavedLanguageCode();

        this.supported = isTrendingSupported();
        this.flagSet = DiscoverCategoriesSetting.awaitLatch().getSettings().hasLockFlag(16777216);

        AppServices.getConfigManager().subscribe(observer);
        SearchEngineManager.getInstance().addListener(this);
        DiscoverCategoriesSetting.awaitLatch().addListener(this);

        requestRefresh(false);
    }

    public static TrendingSuggestions getInstance() {
        // The first call builds the instance, which subscribes to config, engine and setting
        // changes and may start a fetch.
        if (TrendingSuggestions.instance == null) {
            TrendingSuggestions.instance = new TrendingSuggestions();
        }
        return TrendingSuggestions.instance;
    }

    public static void release() {
    }

    public final void addListener(PaginatorCallback listener) {
        listeners.add(listener);
    }

    public final void removeListener(PaginatorCallback listener) {
        listeners.remove(listener);
    }

    final void notifyListeners() {
        for (PaginatorCallback listener : listeners) {
            listener.onChanged();
        }
    }

    private void requestRefresh(boolean force) {
        if (flagSet && supported) {
            // Without force, an in-flight request is not duplicated. With force, a new request
            // replaces it, and the old response is ignored because request no longer points to it.
            if (force || request == null) {
                Uri.Builder uriBuilder = Uri.parse("https://www.google.com/complete/search").buildUpon();
                uriBuilder.appendQueryParameter("client", "opera-trends");
                // The language comes from the config when set, otherwise from the saved code read
                // at construction.
                uriBuilder.appendQueryParameter("hl", IoUtils.toLanguageTag(LanguageUtils.toLocale(!TextUtils.isEmpty(configLanguage) ? configLanguage : defaultLanguage)));
                uriBuilder.appendQueryParameter("q", "");
                String uri = uriBuilder.toString();
                request = new TrendingRequest(this, uri);

                AppServices.getRequestManager().submit(this.request);
                // The pending periodic refresh is cancelled because this request reschedules it
                // when it finishes.
                MainThread.cancelCallbacks(refreshTask);
            }
        }
    }

    final Runnable refreshTask = new Runnable() {
        @Override
        public final void run() {
            // Not forced, so a timer firing while a request is still pending does nothing.
            requestRefresh(false);
        }
    };

    final Observer<NewsHosts> observer = new Observer<NewsHosts>() {
        @Override
        public final void onChanged(NewsHosts config) {
            if (config != null && config.languageRegion != null) {
                String configLanguage = config.languageRegion.language;
                // Only a real language change clears the list and forces a fetch in the new
                // language; a null config or region is ignored.
                if (!TextUtils.equals(TrendingSuggestions.this.configLanguage, configLanguage)) {
                    TrendingSuggestions.this.configLanguage = configLanguage;
                    TrendingSuggestions.this.clearSuggestions();
                    TrendingSuggestions.this.requestRefresh(true);
                }
            }
        }

        @Override
        public final void onReset() {
            // On reset the observer subscribes itself again.
            AppServices.getConfigManager().subscribe(TrendingSuggestions.this.observer);
        }
    };

    public final String getFirstSuggestion() {
        // Returns the first suggestion's text, or null when the list is empty.
        return (this.suggestions.isEmpty()) ? null : this.suggestions.get(0).getString();
    }

    @Override
    public final void onChanged() {
        boolean supported = isTrendingSupported();
        if (this.supported != supported) {
            // The cached flag flips only on a real change, so repeated notifications with the same
            // engine state do nothing.
            this.supported = !this.supported;

            if (!this.supported) {
                // Losing support cancels the timer and clears the list; gaining it fetches unless
                // a request is already pending.
                MainThread.cancelCallbacks(this.refreshTask);
                this.clearSuggestions();
            } else {
                this.requestRefresh(false);
            }
        }
    }

    public static boolean isTrendingSupported() {
        SearchEngine engine = SearchEngineManager.getInstance().selectedEngine;
        return (engine != null && StringUtils.supportsTrending(engine.getUrl()));
    }

    final void clearSuggestions() {
        // Listeners hear about it only when something was actually removed.
        if (!suggestions.isEmpty()) {
            suggestions.clear();
            notifyListeners();
        }
    }

    @Override
    public final void onReady(boolean loaded) {
        boolean flagSet = DiscoverCategoriesSetting.awaitLatch().getSettings().hasLockFlag(16777216);
        // Works like onChanged, but for the setting flag instead of engine support.
        if (this.flagSet != flagSet) {
            this.flagSet = !this.flagSet;
            if (!this.flagSet) {
                MainThread.cancelCallbacks(this.refreshTask);
                this.clearSuggestions();
            } else {
                this.requestRefresh(false);
            }
        }
    }
}

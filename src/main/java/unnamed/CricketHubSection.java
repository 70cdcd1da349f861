/*
 * Supplies the host-side services for the cricket hub section: the intent and fragment to open,
 * localized titles, link reporting, and whether cricket content is active. Cricket is active only
 * when the news source is the news feed, the category state's locale equals LANGUAGE_PAIR, and the
 * selected categories include "cricket". registerListener answers false at once for any other
 * source. Otherwise it queues the listener and subscribes once to the category-state loader, and
 * the first value delivered answers every queued listener and clears the queue.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.text.TextUtils;

import com.opera.android.MiniActivity;
import com.opera.android.OperaMiniApplication;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CricketHubSection extends ContentHub {
    static final LowercasePair LANGUAGE_PAIR = new LowercasePair("in", "en");

    /**
     * Listeners waiting for the next category-state value; the set is emptied each time a value
     * arrives.
     */
    final Set<ReadyCallback> pendingListeners = new HashSet<>();
    private final OperaMiniApplication application;
    /**
     * True while a loader subscription is outstanding, so registrations made meanwhile share one
     * loader listener.
     */
    boolean subscribed;

    public CricketHubSection(OperaMiniApplication application) {
        super(application);
        this.application = application;
    }

    @Override
    public final Intent buildIntent(Context context, Serializable data) {
        // A main-activity intent that carries the request data as an extra under a fixed action.
        Intent intent = Intent.makeMainActivity(new ComponentName(context, MiniActivity.class));
        intent.setAction("com.opera.android.action.EXECUTE_CONTENT_HUB_REQUEST");
        intent.putExtra("com.opera.android.extra.EXECUTE_CONTENT_HUB_REQUEST_WHAT", data);
        return intent;
    }

    @Override
    public final Fragment createFragment() {
        return new CricketHighlightFragment();
    }

    @Override
    public final String getValue(String key) {
        CardTitleLocalizer localizer = new CardTitleLocalizer();
        return localizer.localize(key, AppContext.getResources());
    }

    @Override
    public final void registerListener(ReadyCallback listener) {
        // For any source other than the news feed, answers false immediately and queues nothing.
        if (AppEnvironment.getFeatureManager().getSource() != NewsSource.NewsFeed) {
            listener.onReadyChanged(false);
            return;
        }
        this.pendingListeners.add(listener);
        if (!this.subscribed) {
            this.subscribed = true;
            NewsFeedComponent newsFeed = AppContext.getNewsFeeds().getNewsFeed();
            ValueListener<CityCache> listener2 = new ValueListener<CityCache>() {
                @Override
                public final void onValue(CityCache cache) {
                    // The flag is cleared first so that a registration made during notification
                    // starts a new subscription.
                    CricketHubSection.this.subscribed = false;
                    boolean active = false;
                    // A null cache or a different locale leaves active false.
                    if (!(cache == null || !CricketHubSection.LANGUAGE_PAIR.equals(cache.locale))) {
                        if (isCricketSelected(cache)) {
                            active = true;
                        } else {
                            active = false;
                        }
                    }
                    // Copies and clears the set before notifying, so listeners added during the
                    // callbacks wait for the next value.
                    Set<ReadyCallback> listeners = new HashSet<>(CricketHubSection.this.pendingListeners);
                    CricketHubSection.this.pendingListeners.clear();
                    for (ReadyCallback listener : listeners) {
                        listener.onReadyChanged(active);
                    }
                }

                @Override
                public final void onReset() {
                }
            };
            newsFeed.stateLoader.addListener(listener2);
        }
    }

    @Override
    public final void postEvent(Object event) {
        EventBus.post(event);
    }

    @Override
    public final void report(String url, String title, String cardId) {
        NavigationRequestBuilder request = NavigationRequest.forUrl(url);
        request.source = NavigationSource.Link;
        request.openMode = HubItemTarget.DEFAULT;
        String hubUri = "opera://hub/" + title;
        if (request.pageList == null) {
            request.pageList = new HubLinks();
        }
        // A null or empty card id becomes an empty string in the hub link.
        if (TextUtils.isEmpty(cardId)) {
            cardId = "";
        }
        request.pageList.links.add(new HubLink(hubUri, cardId));
        EventBus.post(request.build());
    }

    /** Whether the user's news categories include cricket. */
    private static boolean isCricketSelected(CityCache cache) {
        for (FeedCategory category : cache.selectedCategories) {
            if ("cricket".equals(category.categoryId)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final boolean isCricketActive() {
        if (AppEnvironment.getFeatureManager().getSource() != NewsSource.NewsFeed) {
            return false;
        }
        // Reads the current category state without waiting for a load; a null value gives false.
        CityCache cache = AppContext.getNewsFeeds().getNewsFeed().getCategoryState().value;
        if (cache == null || !LANGUAGE_PAIR.equals(cache.locale)) {
            return false;
        }
        if (isCricketSelected(cache)) {
            return true;
        }
        return false;
    }

    @Override
    public final List<String> getCricketIds() {
        // Returns the names of the first ContentHubCard among the hub manager's card items, or an
        // empty list if there is none.
        for (BaseItem item : AppContext.getHubsManager().getCardItems(true)) {
            if (item instanceof ContentHubCard) {
                return ((ContentHubCard) item).names;
            }
        }
        return Collections.emptyList();
    }

    @Override
    public final ApiStore getSettings() {
        return new ApiStore();
    }
}

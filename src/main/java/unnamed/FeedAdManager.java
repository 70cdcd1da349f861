package unnamed;

import android.support.v7.widget.RecyclerView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps track of the ads placed in the feed and schedules their pre-loading.
 */
public final class FeedAdManager extends RecyclerView.OnScrollListener implements FeedSourceHost {

    /**
     * {@link List} of ads currently registered with this ad manager.
     */
    final List<AbstractAdLoader> ads = new ArrayList<>();

    /**
     * {@link List} of actions that must be executed after a scrolling that's in progress
     * finishes.
     */
    final ArrayList<Runnable> pendingActions = new ArrayList<>();

    /**
     * Callback to invoke when ad replacement occurs.
     */
    AdReplaceListener listener;

    /**
     * {@link PreloadAdSelector} instance that will be used to search for ads to pre-load.
     */
    PreloadAdSelector selector;

    /**
     * Slots keyed by the card they were created for.
     */
    private final Map<PlacedAd, AdSlot> slots = new HashMap<>();

    /**
     * {@link AdEventsBroadcaster} instance where events will be broadcast.
     */
    final AdEventsBroadcaster chain;

    /**
     * Passed on to the ads created by this instance.
     */
    private final ItemEventTracker provider;

    /**
     * Assigned to the ads created by this instance when set.
     */
    private final ViewabilityScrollListener cache;

    /**
     * Set to <code>true</code> after the feed starts scrolling, and back to <code>false</code>
     * when scrolling stops.
     */
    boolean scrolling;

    /**
     * Set to {@link WeakReference} of the last {@link AbstractAdLoader} to start playback.
     */
    WeakReference<AbstractAdLoader> lastAd = null;

    /**
     * Guards pause() and resume() so listeners hear onPaused and onResumed only on a real change
     * of state, never twice in a row.
     */
    private boolean paused;

    /**
     * AdSlot.ReplaceAdTask uses this to build a replacement with this manager's tracker and listeners. The
     * result is null when newAdInstance has no case for the ad data's type.
     */
    static AbstractAdLoader createReplacement(final FeedAdManager manager, final AdEvent ad,
            final AdPlacement placement) {
        return manager.createAdFor(ad, placement);
    }

    /**
     * Default constructor. Creates a new instance using the specified parameters.
     *
     * @param provider {@link ItemEventTracker} instance that is passed on to the ads
     *              created by this instance.
     */
    public FeedAdManager(final ItemEventTracker provider) {
        // The broadcaster starts with a single AdTracker, which stores the last ad to start
        // playback in lastAd for the selector. Arrays.asList gives a fixed-size list, so it is
        // copied into an ArrayList that can grow.
        chain = new AdEventsBroadcaster(new ArrayList<>(Arrays.asList(new AdEvents[]{
                new LastAdTracker(this),
        })));

        this.provider = provider;

        cache = null;
    }

    /**
     * Creates an ad for one of the given cards and registers it with this instance.
     *
     * @param cards Cards to choose from; the first one is preferred.
     * @param ad Ad data to show, or {@code null} for a placeholder item.
     */
    public final AbstractAdLoader obtainAd(
            final List<PlacedAd> cards, final AdEvent ad) {
        // An empty list returns null, and no slot is created.
        if (cards.isEmpty()) {
            return null;
        }

        // Select the correct ad style.
        PlacedAd card = cards.get(0);
        AdStyle style = card.placement.style;
        // On a restricted connection BIG is lowered to SMALL. Every other style, and BIG on other
        // connections, stays as the first card's style.
        if (style == AdStyle.BIG) {
            if (AppServices.getConnectivityManager().getRestrictBackgroundStatus()
                    == android.net.ConnectivityManager.RESTRICT_BACKGROUND_STATUS_ENABLED) {
                style = AdStyle.SMALL;
            }
        }

        // If no card has the preferred style, the first card is kept even though its style
        // differs. For example, cards [BIG, SMALL] on a restricted connection pick the SMALL card,
        // while [BIG, BIG] keep the first BIG card.
        if (card.placement.style != style) {
            // Look for a different card matching our preferred style.
            for (PlacedAd additional : cards) {
                if (additional.placement.style == style) {
                    card = additional;
                    break;
                }
            }
        }

        // There is one slot per card, reused on later calls, so every ad made for that card shares
        // its loader and queue. Nothing here ever removes an entry from slots.
        AdSlot slot = slots.get(card);
        if (slot == null) {
            slot = new AdSlot(this, card.placement, card.instance, (byte) 0);
            slots.put(card, slot);
        }

        AbstractAdLoader newAdView;
        if (ad == null) {
            // A null ad gives a SpacerItem placeholder, which queueAd or refreshAd can fill later.
            newAdView = new SpacerItem(card.placement, provider, chain);
        } else {
            newAdView = createAdFor(ad, card.placement);
        }

        // Remember created ad if required.
        if (newAdView != null) {
            // Unknown ad data types give null, and that ad is neither tracked nor put in a slot.
            ads.add(newAdView);
            slot.activeAds.add(newAdView);
        }

        return newAdView;
    }

    /**
     * Tells this instance to forget about the specified {@link AbstractAdLoader}. Calling this method
     * means that the specified {@link AbstractAdLoader} will no longer be a candidate for pre-loading.
     * <p/>
     * Any ad requests for the specified {@link AbstractAdLoader} that are in progress will not be
     * cancelled.
     *
     * @param ad {@link AbstractAdLoader} to remove from this instance.
     */
    public final void removeAd(final AbstractAdLoader ad) {
        // remove only from pending queue.
        for (final AdSlot slot : slots.values()) {
            // Only the queue is cleared. The ad stays in ads and activeAds, so it still gets
            // attach and pause callbacks and can still be refreshed.
            slot.pendingAds.remove(ad);
        }
    }

    /**
     * Tells this instance to forget about the specified list of {@link AbstractAdLoader} instances.
     * Calling this method means that the specified {@link AbstractAdLoader} instances will no longer
     * be candidates for pre-loading.
     * <p/>
     * Any ad requests for the specified {@link AbstractAdLoader} instances that are in progress will
     * not be cancelled.
     *
     * @param list {@link AbstractAdLoader} to remove from this instance.
     */
    public final void removeAds(final List<AbstractAdLoader> list) {
        // Every reference is dropped here. updateLoadState runs only for ads actually removed from
        // ads, so duplicates or unknown ads in the list are handled once or skipped.
        for (final AbstractAdLoader ad : list) {
            // Clear references to it.
            for (final AdSlot slot : slots.values()) {
                slot.pendingAds.remove(ad);
                slot.activeAds.remove(ad);
            }

            if (ads.remove(ad)) {
                ad.updateLoadState();
            }
        }
    }

    @Override
    public final void onScrollStateChanged(final RecyclerView v, final int newState) {
        // Dragging and settling both count as scrolling. The idle branch runs only on the change
        // from scrolling to idle.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            scrolling = true;
        } else if (scrolling) {
            // Scrolling stopped.
            scrolling = false;
            // Process pending actions if we have any.
            Collections.reverse(pendingActions);
            // Actions run newest first and are then cleared. An action must not add to
            // pendingActions during this loop, or the iteration throws
            // ConcurrentModificationException.
            for (final Runnable action : pendingActions) {
                action.run();
            }
            pendingActions.clear();

            if (this.selector != null) {
                // lastAd is weak and may already be cleared, in which case the selector receives
                // null.
                final AbstractAdLoader ad = lastAd != null ? lastAd.get() : null;
                final SpacerItem item = this.selector.selectAd(ad);
                if (item != null) {
                    queueAd(item);
                }
            }
        }
    }

    private AbstractAdLoader createAdFor(final AdEvent ad, final AdPlacement placement) {
        return newAdInstance(ad, placement, provider, cache, chain);
    }

    /**
     * Maps an ad data class to its feed item. The first instanceof match wins, so if one of these
     * types extends another, the order of the branches matters. Unmatched types return null.
     */
    static AbstractAdLoader newAdInstance(
            final AdEvent ad,
            final AdPlacement placement,
            final ItemEventTracker itemListener,
            final ViewabilityScrollListener cache, final AdEvents tracker) {
        AbstractAdLoader instance;
        if (ad instanceof AdmobNativeAdData) {
            instance = new AdmobNativeAdItem((AdmobNativeAdData) ad, placement, itemListener,
                    tracker);
        } else if (ad instanceof FacebookNativeAd) {
            instance = new FacebookNativeAdItem((FacebookNativeAd) ad, placement, itemListener,
                    tracker );
        } else if (ad instanceof GenericNativeAd) {
            instance = new GenericNativeAdItem((GenericNativeAd) ad, placement, itemListener,
                    tracker );
        } else if (ad instanceof EtapAdItem) {
            instance = new SizedAdRequest((EtapAdItem) ad, placement, itemListener, tracker);
        } else if (ad instanceof ViewBackedAd) {
            instance = new AdCardItem((ViewBackedAd) ad, placement, itemListener,
                    tracker);
        } else {
            return null;
        }

        // An existing viewabilityListener is overwritten only when cache is non-null.
        if (cache != null) {
            instance.viewability = cache;
        }

        return instance;
    }

    /**
     * Ads are not paged, so completion is reported as true at once.
     */
    @Override
    public final void loadMore(final ResultCallback<Boolean> loaded) {
        // Report completion right away.
        if (loaded != null) {
            loaded.onResult(true);
        }
    }

    /**
     * Schedule the specified {@link AbstractAdLoader} for future pre-loading.
     * To be pre-loadable, the specified {@link AbstractAdLoader} needs to be known to
     * this instance, which is the same as saying that it's expected to appear somewhere
     * in the feed at some point in the future.
     */
    public final void queueAd(final AbstractAdLoader ad) {
        // Only the first slot whose activeAds holds the ad is used, and an ad no slot knows is
        // ignored. An ad already pending does not start another load.
        for (final AdSlot slot : slots.values()) {
            if (!slot.activeAds.contains(ad)) {
                continue;
            }
            if (!slot.pendingAds.contains(ad)) {
                slot.pendingAds.add(ad);
                // While scrolling, loading waits until the scroll ends. Each call made during a
                // scroll queues its own deferred loadNext.
                if (slot.manager.scrolling) {
                    slot.manager.pendingActions.add(new AdSlot.DeferredLoadNext(slot));
                } else {
                    slot.loadNext();
                }
            }
            break;
        }
    }

    /**
     * Request a replacement of the specified {@link AbstractAdLoader}. If any replacement is
     * loaded, the old ad will be replaced in this {@link FeedAdManager} by the new one and the
     * listeners will be notified.
     *
     * @param ad {@link AbstractAdLoader} to replace.
     */
    public final void refreshAd(final AbstractAdLoader ad) {
        // Only data the slot already has is used; no new request is made. If the slot cannot
        // schedule the data, it is discarded.
        if (!ad.canShow()) {
            return;
        }

        // Then attempt to load the ad.
        for (final AdSlot slot : slots.values()) {
            if (!slot.activeAds.contains(ad)) {
                continue;
            }

            final AdEvent event = slot.loader.pick(null);
            if (event != null && !slot.loadAdInto(event, ad, null)) {
                event.release();
            }
            break;
        }
    }

    @Override
    public final void onStart() {
        // These loops walk ads directly, so a callback must not add or remove ads.
        for (final AbstractAdLoader ad : ads) {
            ad.onAttached();
        }
    }

    @Override
    public final void onStop() {
        for (final AbstractAdLoader ad : ads) {
            ad.onDetached();
        }
    }

    @Override
    public final void onPause() {
        if (!paused) {
            paused = true;
            for (final AbstractAdLoader ad : ads) {
                ad.events.onStop(ad);
            }
        }
    }

    @Override
    public final void onResume() {
        if (paused) {
            paused = false;
            for (final AbstractAdLoader ad : ads) {
                ad.events.onStart(ad);
            }
        }
    }

    @Override
    public final void onDestroy() {
        // A copy is passed because removeAds removes from ads while iterating its argument.
        removeAds(new ArrayList<>(ads));
    }
}

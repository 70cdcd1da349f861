package unnamed;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.Deque;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Per-card loading state: the ads that belong to the card, and those waiting to be pre-loaded.
 */
final class AdSlot {
    /**
     * Reference to the {@link FeedAdManager} using this instance.
     */
    final FeedAdManager manager;

    /**
     * Ads that are using this {@link AdSlot} for ad fetching.
     */
    final Set<AbstractAdLoader> activeAds;

    /**
     * {@link Deque} of ads scheduled for pre-loading.
     */
    final Deque<AbstractAdLoader> pendingAds;

    /**
     * Placement this slot loads ads for.
     */
    private final AdPlacement pool;

    /**
     * Default ad loaders to use.
     */
    final AdInstance loader;

    /**
     * The marker byte is unused and only selects this constructor.
     */
    AdSlot(final FeedAdManager manager, final AdPlacement pool, final AdInstance loader,
            final byte marker) {
        this(manager, pool, loader);
    }

    /**
     * Default constructor.
     *
     * @param manager Reference to the {@link FeedAdManager} using this instance.
     * @param pool {@link AdPlacement} object for this instance.
     * @param loader Default {@link AdInstance} to use.
     */
    private AdSlot(final FeedAdManager manager, final AdPlacement pool, final AdInstance loader) {
        this.manager = manager;
        // Keys are weak, so ads collected elsewhere drop out without removeAds. pendingAds, by
        // contrast, holds strong references.
        activeAds = Collections.newSetFromMap(new WeakHashMap<AbstractAdLoader, Boolean>());
        pendingAds = new ArrayDeque<>();
        this.pool = pool;

        this.loader = loader;
    }

    /**
     * Try to load the next pending ad on this instance.
     */
    final boolean loadPending(final AdEvent preFetched, final AdReplaceListener listener) {
        // The queue is FIFO, so the oldest queued ad is filled first. Returning false leaves
        // preFetched for the caller to discard.
        AbstractAdLoader ad = pendingAds.pollFirst();
        if (ad == null) {
            return false;
        }

        // We have an ad to load. Attempt to fill it.
        return loadAdInto(preFetched, ad, listener);
    }

    final void loadNext() {
        // Nothing happens until the loader reports loaded. Queued ads stay in pendingAds for a
        // later call.
        if (!loader.isLoaded()) {
            return;
        }

        // state.ad records the latest replacement, so a later delivered ad fills that one instead
        // of the next pending ad.
        final SlotLoadState state = new SlotLoadState(this, (byte) 0);
        final AdEvent event = state.slot.loader.pick(null);
        if (event != null) {
            if (!state.slot.loadPending(event, new SlotLoadState.ReplacementRecorder(state))) {
                event.release();
            }
        } else {
            // Nothing available yet, request one.
            state.slot.loader.showAd(new SlotLoadState.DeliveredAdListener(state), null);
        }
    }

    final boolean loadAdInto(final AdEvent preFetched, final AbstractAdLoader ad,
                                    final AdReplaceListener listener) {
        // Attempt to load the ad.
        boolean requested = AppServices.getAdManager().adCache.shouldPrefer(pool,
                ad, preFetched, null);
        // On refusal the ad's state is left unchanged, and the caller must discard preFetched.
        if (!requested) {
            return false;
        }

        // Indicate that we're now waiting for the result of this request.
        ad.savedState = ad.state;
        // previousState keeps the state held before LOADING.
        ad.state = AdItemState.LOADING;

        // The replacement is built later on the main thread, after this method has already
        // returned true.
        MainThread.post(new ReplaceAdTask(this, preFetched, ad, listener));

        return true;
    }

    /**
     * Deferred loadNext, queued while the feed scrolls and run when scrolling stops.
     */
    static final class DeferredLoadNext implements Runnable {
        final AdSlot slot;

        DeferredLoadNext(final AdSlot slot) {
            this.slot = slot;
        }

        @Override
        public final void run() {
            slot.loadNext();
        }
    }

    /**
     * Swaps the newly loaded ad in for the one that requested it. It runs on the main thread.
     */
    static final class ReplaceAdTask implements Runnable {
        final AdSlot slot;

        final AdEvent preFetched;

        final AbstractAdLoader ad;

        final AdReplaceListener listener;

        ReplaceAdTask(final AdSlot slot, final AdEvent preFetched, final AbstractAdLoader ad,
                             final AdReplaceListener listener) {
            this.slot = slot;
            this.preFetched = preFetched;
            this.ad = ad;
            this.listener = listener;
        }

        @Override
        public final void run() {
            final AbstractAdLoader newAd =
                    FeedAdManager.createReplacement(this.slot.manager, this.preFetched, this.ad.adUnit);
            // For unknown data types the old ad stays in place and gets back the state it had before
            // LOADING.
            if (newAd == null) {
                this.ad.state = this.ad.savedState;
                this.ad.updateLoadState();
                return;
            }

            this.slot.activeAds.add(newAd);
            // Slot membership changes even when the manager no longer lists the old ad. In that case
            // no listener fires and updateLoadState is skipped.
            this.slot.activeAds.remove(this.ad);

            final int faded = this.slot.manager.ads.indexOf(this.ad);
            if (faded < 0) {
                return;
            }

            // Using the same index keeps the feed order.
            this.slot.manager.ads.set(faded, newAd);

            if (this.slot.manager.listener != null) {
                this.slot.manager.listener.onAdReplaced(this.ad, newAd);
            }

            if (this.listener != null) {
                this.listener.onAdReplaced(this.ad, newAd);
            }

            this.ad.updateLoadState();
        }
    }
}

/*
 * Feeds at most one timed card, taken from the shared card service, into the feed as a zero-or-one
 * item adapter. load() reads the service's card directly once it has loaded; otherwise it queues a
 * callback and starts a single serial load task. That callback, like CardChangeListener for later
 * service events, wraps the card in the matching item type and inserts or replaces it at position
 * 0. register and unregister attach the change listener and resume or pause visible cricket card
 * views, and the attached flag makes repeated lifecycle calls take effect once.
 */
package unnamed;

import android.os.AsyncTask;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class CricketCardController implements ImpressionAdapter, FeedLifecycleListener {
    /**
     * The shown item, or null when nothing is shown; it is the only item exposed and the one
     * holding dismissHandler.
     */
    TimedCardItem current;
    private final CardChangeListener listener = new CardChangeListener(this, (byte) 0);
    final DismissHandler dismissHandler = new DismissHandler(this, (byte) 0);
    /**
     * True from a register until the next unregister.
     */
    private boolean attached;
    private TimedCardViewHolderFactory viewHolderFactory = new TimedCardViewHolderFactory((byte) 0);
    final ObserverList observers = new ObserverList();

    public CricketCardController() {
        // Loading at construction lets a card the service already holds appear before the first
        // start.
        load();
    }

    @Override
    public final int size() {
        return this.current == null ? 0 : 1;
    }

    @Override
    public final void addPositionListener(OnPositionChangedListener listener) {
    }

    @Override
    public final void addListener(ItemChangeListener listener) {
        this.observers.addListener(listener);
    }

    @Override
    public final void setCallback(ResultCallback<Boolean> callback) {
        // Reports readiness at once; a null callback is accepted.
        if (callback != null) {
            callback.onResult(true);
        }
    }

    @Override
    public final List<ListItem2> getItems() {
        // Zero or one element, matching size().
        return this.current == null ? Collections.emptyList() : Collections.singletonList(this.current);
    }

    @Override
    public final void removePositionListener(OnPositionChangedListener listener) {
    }

    @Override
    public final void removeListener(ItemChangeListener listener) {
        this.observers.removeListener(listener);
    }

    @Override
    public final ViewHolderFactory getViewHolderFactory() {
        if (this.viewHolderFactory == null) {
            this.viewHolderFactory = new TimedCardViewHolderFactory((byte) 0);
        }
        return this.viewHolderFactory;
    }

    @Override
    public final ViewHolderFactory getFooterFactory() {
        throw new UnsupportedOperationException();
    }

    @Override
    public final int getItemCount() {
        return BannerSlot.IDLE;
    }

    @Override
    public final void onStart() {
        register();
    }

    @Override
    public final void onPause() {
        unregister();
    }

    @Override
    public final void onResume() {
        // onStart and onResume both register; because of the attached flag, the second call does
        // nothing.
        register();
    }

    @Override
    public final void onStop() {
        unregister();
    }

    @Override
    public final void onDestroy() {
        unregister();
    }

    @Override
    public final FeedLifecycleListener getLayoutHelper() {
        return this;
    }

    private void register() {
        if (!this.attached) {
            this.attached = true;
            CardService c = AppContext.getCardService();
            c.listeners.add(this.listener);
            // Reloading on each attach picks up a card that changed while the listener was
            // detached.
            load();
            if (this.current instanceof CricketCardItem) {
                // Iterates over a copy so the weak set can change during the calls without
                // breaking the loop.
                for (CardVisibilityListener listener : new HashSet<>(((CricketCardItem) this.current).visibleViews)) {
                    listener.onResumed();
                }
            }
        }
    }

    private void unregister() {
        if (this.attached) {
            this.attached = false;
            if (this.current instanceof CricketCardItem) {
                for (CardVisibilityListener listener : new HashSet<>(((CricketCardItem) this.current).visibleViews)) {
                    listener.onPaused();
                }
            }
            CardService c = AppContext.getCardService();
            c.listeners.remove(this.listener);
        }
    }

    private void load() {
        CardService cardService = AppContext.getCardService();
        ResultCallback<TimedCard> callback = new ResultCallback<TimedCard>() {
            @Override
            public final void onResult(TimedCard card) {
                TimedCardItem item;
                // A null card, or one equal to the current card, leaves the shown item untouched.
                if (card != null && !card.equals(CricketCardController.this.current == null ? null : CricketCardController.this.current.card)) {
                    if (card instanceof GeneralCard) {
                        item = new GeneralCardItem((GeneralCard) card);
                    } else if (card instanceof CricketMatchInfo) {
                        item = new CricketCardItem((CricketMatchInfo) card);
                    } else if (card instanceof UpdateCard) {
                        item = new UpdateCardItem((UpdateCard) card);
                    } else {
                        throw new IllegalArgumentException();
                    }
                    List<ListItem2> items = Collections.singletonList(item);
                    if (CricketCardController.this.current == null) {
                        CricketCardController.this.current = item;
                        CricketCardController.this.observers.onItemsInserted(0, items);
                    } else {
                        // The outgoing item loses its dismiss callback before it is replaced.
                        CricketCardController.this.current.dismissCallback = null;
                        CricketCardController.this.current = item;
                        CricketCardController.this.observers.onItemsReplaced(0, items);
                    }
                    CricketCardController.this.current.dismissCallback = CricketCardController.this.dismissHandler;
                }
            }
        };
        // Once loaded, an expired card is cleared and reported through notifyUpdated; the callback
        // then receives null and changes nothing. A card with expiry 0 never counts as expired.
        if (cardService.loaded) {
            // Drop an expired card before handing it out.
            if (!(cardService.card == null || cardService.card.isValid())) {
                TimedCard timedCard = cardService.card;
                cardService.card = null;
                cardService.notifyUpdated(timedCard);
            }
            callback.onResult(cardService.card);
            return;
        }
        // Otherwise the callback waits in the service's queue, and a load task starts only when
        // none is set, running on the serial executor.
        cardService.callbacks.add(callback);
        if (cardService.loadTask == null) {
            cardService.loadTask = new CardServiceLoader(cardService);
            cardService.loadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
        }
    }
}

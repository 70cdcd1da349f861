/*
 * Feed source that shows at most one engagement card, taken from the shared EngagementCardStore,
 * at position 0 of its adapter. The card is read when the presenter is built and again on each
 * registration, either straight from the store if it is already loaded or through one shared
 * background load whose queued callbacks all run on completion. While registered, the store's
 * removal notices reach removeCard through the listener, and unregistering stops them. showCard,
 * removeCard and the dismiss callback keep current and the adapter in step, and only the current
 * item carries the dismiss action.
 */
package unnamed;

import android.os.AsyncTask;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class EngagementCardPresenter implements FeedSource, FeedSourceHost {
    /**
     * Receives insert, replace and remove notifications, always for position 0.
     */
    final ItemNotifier adapter = new ItemNotifier();
    final EngagementCardCallback callback = new EngagementCardCallback(this);
    /**
     * Null when no card is shown; getItemCount and getItems both derive from it.
     */
    CardItem current;
    /**
     * Kept here because the store's listener set holds entries only weakly; without this field the
     * listener could be garbage collected.
     */
    private final CardStoreListener eventListener = new CardStoreListener(this);
    private ViewHolderFactory2 factory = new CardViewHolderFactory();
    /**
     * Guards against double registration, since onStart and onResumeCard both register and onStop,
     * onPauseCard and onDestroyCard all unregister.
     */
    private boolean registered;

    void showCard(ExpiringCard expiringCard) {
        // Showing the card already displayed does nothing; the comparison is against the current
        // item's card, or null when none is shown.
        if (!expiringCard.equals(this.current == null ? null : this.current.card)) {
            CardItem cardItem;
            if (expiringCard instanceof HubEngagementCard) {
                cardItem = new HubCardItem((HubEngagementCard) expiringCard);
            } else {
                // Only HubEngagementCard and PackageReferralCard are supported; any other card type throws.
                if (!(expiringCard instanceof PackageReferralCard)) {
                    throw new IllegalArgumentException();
                }
                cardItem = new PackageReferralItem((PackageReferralCard) expiringCard);
            }
            List<ListItem> singletonList = Collections.singletonList(cardItem);
            // The first card inserts at position 0; a later, different card replaces position 0
            // after detaching the dismiss action from the old item.
            if (this.current == null) {
                this.current = cardItem;
                this.adapter.insert(0, singletonList);
            } else {
                this.current.action = null;
                this.current = cardItem;
                this.adapter.replace(0, singletonList);
            }
            // Only the item on screen keeps the dismiss callback.
            this.current.action = this.callback;
        }
    }

    void removeCard(ExpiringCard expiringCard) {
        // Matches by cardId alone, so a removal notice for any other card is ignored.
        if (this.current != null && DimensionUtils.equal(expiringCard.cardId, this.current.card.cardId)) {
            this.current.action = null;
            this.current = null;
            this.adapter.remove(0, 1);
        }
    }

    public EngagementCardPresenter() {
        // Starts reading the card before any observer is registered; if the load finishes later,
        // the adapter notifies whatever observers are registered by then.
        loadCurrent();
    }

    @Override
    public final int getItemCount() {
        // Zero or one, matching whether a card is shown.
        return this.current == null ? 0 : 1;
    }

    @Override
    public final List<ListItem> getItems() {
        return this.current == null ? Collections.emptyList() : Collections.singletonList(this.current);
    }

    @Override
    public final void registerObserver(DataObserver dataObserver) {
        this.adapter.addObserver(dataObserver);
    }

    @Override
    public final void unregisterObserver(DataObserver dataObserver) {
        this.adapter.removeObserver(dataObserver);
    }

    @Override
    public final ViewHolderFactory2 getViewFactory() {
        if (this.factory == null) {
            this.factory = new CardViewHolderFactory();
        }
        return this.factory;
    }

    @Override
    public final ViewHolderFactory2 getUnsupportedFactory() {
        // Every call throws.
        throw new UnsupportedOperationException();
    }

    @Override
    public final void addRecycleListener(ActionCallback actionCallback) {
    }

    @Override
    public final void removeRecycleListener(ActionCallback actionCallback) {
    }

    @Override
    public final int getLayoutKind() {
        return FeedMode.SINGLE;
    }

    @Override
    public final FeedSourceHost getDataProvider() {
        return this;
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
    }

    @Override
    public final void fetchCurrent(ResultCallback<Boolean> resultCallback7) {
        // Reports success immediately without fetching anything; a null callback is allowed.
        if (resultCallback7 != null) {
            resultCallback7.onResult(Boolean.valueOf(true));
        }
    }

    @Override
    public final void onStart() {
        registerCallback();
    }

    @Override
    public final void onStop() {
        unregisterCallback();
    }

    @Override
    public final void onDestroyCard() {
        unregisterCallback();
    }

    @Override
    public final void onResumeCard() {
        registerCallback();
    }

    @Override
    public final void onPauseCard() {
        unregisterCallback();
    }

    private void registerCallback() {
        // Adding the listener before loading means a removal announced during the load also
        // reaches this presenter.
        if (!this.registered) {
            this.registered = true;
            EngagementCardStore cardStore = AppServices.getEngagementCardStore();
            CardStoreListener listener = this.eventListener;
            cardStore.listeners.add(listener);
            loadCurrent();
        }
    }

    private void loadCurrent() {
        EngagementCardStore cardStore = AppServices.getEngagementCardStore();
        ResultCallback<ExpiringCard> onLoaded = new ResultCallback<ExpiringCard>() {
            @Override
            public final void onResult(ExpiringCard expiringCard) {
                if (expiringCard != null) {
                    showCard(expiringCard);
                }
            }
        };
        // When the store is already loaded, the answer comes synchronously from the in-memory
        // card.
        if (cardStore.loaded) {
            // Drop a stored card that has expired in the meantime.
            if (!(cardStore.current == null || cardStore.current.isValid())) {
                // Example: with expiry 100 seconds and the clock past it, the card is cleared, and
                // observers, this presenter included if registered, get onCardRemoved before
                // onLoaded sees null.
                ExpiringCard expiringCard = cardStore.current;
                cardStore.current = null;
                cardStore.notifyRemoved(expiringCard);
            }
            onLoaded.onResult(cardStore.current);
        } else {
            // When the store is not loaded, the callback is queued and a load starts only if none
            // is running, so concurrent presenters share one disk read.
            cardStore.pending.add(onLoaded);
            if (cardStore.loadTask == null) {
                cardStore.loadTask = new AsyncTask<Void, Void, CardResult>() {
                    @Override
                    protected final CardResult doInBackground(Void... voids) {
                        return IoUtils.loadCard();
                    }

                    @Override
                    protected final void onPostExecute(CardResult cardResult) {
                        ExpiringCard expiringCard = null;
                        super.onPostExecute(cardResult);
                        cardStore.loadTask = null;
                        // Status 2 leaves the store with no card even when the result carries one.
                        cardStore.current = cardResult.status == 2 ? null : cardResult.card;
                        cardStore.loaded = true;
                        // The queue is copied and cleared before any callback runs, so a callback
                        // that queues again does not disturb this loop.
                        List<ResultCallback<ExpiringCard>> callbacks = new ArrayList<>(cardStore.pending);
                        cardStore.pending.clear();
                        ExpiringCard loadedCard = cardResult.card;
                        // Example: status 2 with card X, observers hear that X was removed and
                        // queued callbacks receive null; any other status with X, callbacks
                        // receive X and each calls showCard.
                        if (cardResult.status == 2) {
                            if (cardResult.card == null) {
                                return;
                            }
                            cardStore.notifyRemoved(cardResult.card);
                        } else {
                            expiringCard = loadedCard;
                        }
                        for (ResultCallback<ExpiringCard> pendingCallback : callbacks) {
                            pendingCallback.onResult(expiringCard);
                        }
                    }
                };
                // Uses the same serial executor as the dismiss clear, so the two disk operations
                // run in submission order.
                cardStore.loadTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR, new Void[0]);
            }
        }
    }

    private void unregisterCallback() {
        // Does nothing when not registered.
        if (this.registered) {
            this.registered = false;
            EngagementCardStore cardStore = AppServices.getEngagementCardStore();
            CardStoreListener listener = this.eventListener;
            cardStore.listeners.remove(listener);
        }
    }
}

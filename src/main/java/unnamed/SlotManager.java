package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The ad slots of a list as a feed source (ArticleListController): load() puts one placeholder ad
 * item per slot of the provider that has an ad, and the slot's loader fills it in place. The
 * provider's view holder factory shows them. While refreshing, the state is LOADING.
 */
final class SlotManager implements FeedSource, AdReplaceListener {
    final AdManager manager;
    final SlotProvider provider;
    final SlotPlacement placement;
    final FeedAdManager ads;
    final List<ListItem> items = new ArrayList<>();
    private final ItemNotifier notifier = new ItemNotifier();
    private final List<ActionCallback> stateListeners = new ArrayList<>();
    private boolean refreshing;

    SlotManager(AdManager manager, SlotProvider provider, SlotPlacement placement) {
        this.manager = manager;
        this.provider = provider;
        this.placement = placement;
        this.ads = new FeedAdManager(manager.config);
        ads.listener = this;
    }

    /** Fills the slots that are still empty; the callback hears whether any slot holds an ad. */
    final void load(ResultCallback<Boolean> callback) {
        if (items.isEmpty()) {
            for (int i = 0; i < provider.getCount(); i++) {
                PlacedAd card = provider.getSlot(i).getItem();
                AbstractAdLoader ad = card == null ? null : ads.obtainAd(Collections.singletonList(card), null);
                if (ad != null) {
                    items.add(ad);
                    notifier.notifyInserted(items.size() - 1, Collections.<ListItem>singletonList(ad));
                    ads.queueAd(ad);
                }
            }
        }
        if (callback != null) {
            callback.onResult(!items.isEmpty());
        }
    }

    final boolean hasLoadingSlot() {
        return hasSlotIn(AdItemState.LOADING);
    }

    final boolean hasReadySlot() {
        return hasSlotIn(AdItemState.SHOWN);
    }

    private boolean hasSlotIn(int state) {
        for (ListItem item : items) {
            if (((AbstractAdLoader) item).state == state) {
                return true;
            }
        }
        return false;
    }

    final void setRefreshing(boolean refreshing) {
        if (this.refreshing != refreshing) {
            this.refreshing = refreshing;
            for (ActionCallback listener : new ArrayList<>(stateListeners)) {
                listener.onStateChanged(getState());
            }
        }
    }

    /** Drops every slot's ad, so the next load() starts over. */
    final void reset() {
        int count = items.size();
        if (count > 0) {
            List<AbstractAdLoader> removed = new ArrayList<>();
            for (ListItem item : items) {
                removed.add((AbstractAdLoader) item);
            }
            items.clear();
            ads.removeAds(removed);
            notifier.notifyRemoved(0, count);
        }
    }

    @Override
    public void onAdReplaced(AbstractAdLoader oldAd, AbstractAdLoader newAd) {
        int index = items.indexOf(oldAd);
        if (index >= 0) {
            items.set(index, newAd);
            notifier.notifyChanged(index, Collections.<ListItem>singletonList(newAd));
        }
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public List<ListItem> getItems() {
        return items;
    }

    @Override
    public void addObserver(DataObserver observer) {
        notifier.addObserver(observer);
    }

    @Override
    public void removeObserver(DataObserver observer) {
        notifier.removeObserver(observer);
    }

    @Override
    public void attachTo(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(ads);
    }

    @Override
    public ViewHolderFactory2 getHeaderModel() {
        return provider.getSource();
    }

    @Override
    public ViewHolderFactory2 getFooterModel() {
        return null;
    }

    @Override
    public void addStateListener(ActionCallback listener) {
        stateListeners.add(listener);
    }

    @Override
    public void removeStateListener(ActionCallback listener) {
        stateListeners.remove(listener);
    }

    @Override
    public int getState() {
        return refreshing ? FeedMode.LOADING : FeedMode.LOADED;
    }

    @Override
    public FeedSourceHost asLifecycle() {
        return new FeedSourceHost() {
            @Override
            public void loadMore(ResultCallback<Boolean> callback) {
                load(callback);
            }

            @Override
            public void onStart() {
                ads.onStart();
            }

            @Override
            public void onResume() {
                ads.onResume();
            }

            @Override
            public void onPause() {
                ads.onPause();
            }

            @Override
            public void onStop() {
                ads.onStop();
            }

            @Override
            public void onDestroy() {
                ads.onDestroy();
            }
        };
    }
}

/*
 * Feed source that contributes at most one entry: a CardListItem at position 0, built from the
 * hubs service's cards. refreshFeedItem inserts, replaces or removes that entry through
 * ItemNotifier observers. A visibility listener on the item and start or resume calls both lead to
 * emitNewCards, which uses the cards set to post each visible card once per visible period.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class CardsFeedPresenter implements FeedSource, FeedSourceHost {
   private final CardsDataObserver cardListener;
   private final CardsEventHandler eventListener;
   private final ItemNotifier itemList;
   private final HubViewFactory sourceCache;
   /**
    * Cards already posted in the current visible period; onVisible clears it.
    */
   final Set<NewsItem> cards;
   private CardListItem feedItem;
   /**
    * True between onVisible and onHidden, so repeated start and resume calls refresh only once.
    */
   private boolean started;

   public CardsFeedPresenter() {
      this.cards = new HashSet();
      this.cardListener = new CardsDataObserver(this);
      this.eventListener = new CardsEventHandler(this);
      this.itemList = new ItemNotifier();
      this.sourceCache = new HubViewFactory();
      EventBus.register(this.eventListener);
      this.refreshFeedItem();
   }

   private void refreshFeedItem() {
      List<NewsItem> loaded = AppServices.getHubsService().getCards();
      // Rebuilds only on first load or when the loaded list differs from the adapter's copy.
      if(this.feedItem == null || !this.feedItem.cardAdapter.cards.equals(loaded)) {
         boolean wasEmpty;
         if(this.feedItem == null) {
            wasEmpty = true;
         } else {
            wasEmpty = false;
         }

         // Removes the old item's visibility listener, so that item no longer triggers
         // emitNewCards.
         if(this.feedItem != null) {
            this.feedItem.visibilityTracker.removeListener(this.cardListener);
         }

         if(loaded == null) {
            this.feedItem = null;
            // A null list drops the entry at position 0 only if one was there; with none, nothing
            // is reported.
            if(!wasEmpty) {
               this.itemList.removeItems(0, 1);
            }
         } else {
            this.feedItem = new CardListItem();
            this.feedItem.visibilityTracker.addListener(this.cardListener);
            List newItems = Collections.singletonList(this.feedItem);
            // Inserts when there was no entry, and changes position 0 when one is being replaced.
            if(wasEmpty) {
               this.itemList.insertItems(0, newItems);
            } else {
               this.itemList.changeItems(0, newItems);
            }
         }
      }

   }

   // Posts the visible cards not reported yet, once at least a third of the list is on screen.
   final void emitNewCards() {
      if(this.feedItem != null && this.feedItem.visibilityTracker.getVisiblePercent() >= 33) {
         CardListAdapter adapter = this.feedItem.cardAdapter;
         // Only the first maxItems cards count as visible; with the default cap, every card does.
         List<NewsItem> visible = adapter.maxItems >= adapter.cards.size() ? adapter.cards : adapter.cards.subList(0, adapter.maxItems);
         List<NewsItem> newCards = new ArrayList<>();
         for(NewsItem card : visible) {
            // Set.add returns false for cards already posted, so each card is reported once until
            // the set is cleared.
            if(this.cards.add(card)) {
               newCards.add(card);
            }
         }

         if(!newCards.isEmpty()) {
            EventBus.post(new CardListUpdate(newCards));
         }
      }

   }

   @Override
   public final ViewHolderFactory2 getDataSource() {
      return this.sourceCache;
   }

   @Override
   public final ViewHolderFactory2 getUnsupported() {
      throw new UnsupportedOperationException();
   }

   @Override
   public final void registerActionCallback(ActionCallback callback) {
   }

   @Override
   public final void unregisterActionCallback(ActionCallback callback) {
   }

   @Override
   public final int getFeedType() {
      return FeedMode.FIXED;
   }

   @Override
   public final FeedSourceHost getHost() {
      return this;
   }

   @Override
   public final void attachRecyclerView(RecyclerView recyclerView) {
   }

   @Override
   public final void checkReady(ResultCallback<Boolean> callback) {
      // Reports ready at once; a null callback is ignored.
      if(callback != null) {
         callback.onResult(Boolean.valueOf(true));
      }

   }

   @Override
   public final void onStart() {
      this.onVisible();
   }

   @Override
   public final void onResume() {
      this.onVisible();
   }

   @Override
   public final void onStop() {
      this.onHidden();
   }

   @Override
   public final void onPause() {
      this.onHidden();
   }

   @Override
   public final void destroy() {
      if(this.feedItem != null) {
         this.feedItem.visibilityTracker.removeListener(this.cardListener);
      }

      // Undoes the constructor's EventBus registration and the item's visibility listener.
      EventBus.unregister(this.eventListener);
   }

   @Override
   public final int getCount() {
      byte count = 0;
      if(this.feedItem != null) {
         count = 1;
      }

      return count;
   }

   @Override
   public final List<ListItem> getItems() {
      Object items;
      if(this.feedItem == null) {
         items = Collections.emptyList();
      } else {
         items = Collections.singletonList(this.feedItem);
      }

      return (List)items;
   }

   @Override
   public final void addDataObserver(DataObserver observer) {
      this.itemList.addObserver(observer);
   }

   @Override
   public final void removeDataObserver(DataObserver observer) {
      this.itemList.removeObserver(observer);
   }

   private void onVisible() {
      if(!this.started) {
         this.started = true;
         this.refreshFeedItem();
         // Each new visible period starts with an empty set, so every visible card is posted
         // again.
         this.cards.clear();
         this.emitNewCards();
      }

   }

   private void onHidden() {
      if(this.started) {
         // Only clears the flag; the feed item and its listener stay in place.
         this.started = false;
      }

   }
}

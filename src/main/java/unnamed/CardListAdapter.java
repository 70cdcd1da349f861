/*
 * Adapter for the nested card list. reloadCards copies the hubs service's cards into cards and
 * builds items, the entries actually shown, capped at maxItems with a MoreItemMarker in the last
 * slot. getItemViewType maps each entry and the displayMode to one of four view types. While
 * attached, it listens for hub changes and reloads.
 */
package unnamed;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

final class CardListAdapter extends RecyclerAdapter implements HubsChangeListener {
   /**
    * Layout mode set by CardGridViewHolder; it stays 0 until first applied.
    */
   int displayMode;
   /**
    * Entry cap; the default never trims.
    */
   int maxItems = Integer.MAX_VALUE;
   final List<NewsItem> cards = new ArrayList();
   final List<Object> items = new ArrayList();
   /**
    * When true, the next onHubsChanged skips one reload; the flag is cleared after every call.
    */
   boolean skipNextRefresh = false;

   @Override
   public final void onBindViewHolder(RecyclerViewHolder holder, int position) {
      ClickableViewHolder clickableHolder = (ClickableViewHolder)holder;
      Object item = this.items.get(position);
      clickableHolder.bind(item);
   }

   @Override
   public final RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      ClickableViewHolder holder;
      switch(viewType) {
      case 1:
         // Type 1 tints the icon background, and type 4 uses neither flag. Type 2 shrinks the
         // title only when exactly three entries are shown.
         holder = new CardViewHolder2(LayoutInflater.from(parent.getContext()).inflate(2130968636, parent, false), true, false);
         break;
      case 2:
         int itemCount = this.items.size();
         boolean smallTitle;
         if(itemCount == 3) {
            smallTitle = true;
         } else {
            smallTitle = false;
         }

         holder = new CardViewHolder2(LayoutInflater.from(parent.getContext()).inflate(2130968638, parent, false), false, smallTitle);
         break;
      case 3:
         holder = new ManageCardsViewHolder(LayoutInflater.from(parent.getContext()).inflate(2130968639, parent, false));
         break;
      case 4:
         holder = new CardViewHolder2(LayoutInflater.from(parent.getContext()).inflate(2130968637, parent, false), false, false);
         break;
      default:
         holder = null;
         break;
      }

      return holder;
   }

   @Override
   public final void onViewAttachedToWindow(RecyclerViewHolder holder) {
      ClickableViewHolder clickableHolder = (ClickableViewHolder)holder;
      super.onViewAttachedToWindow(clickableHolder);
      clickableHolder.setClickListener();
   }

   @Override
   public final void onViewDetachedFromWindow(RecyclerViewHolder holder) {
      ClickableViewHolder clickableHolder = (ClickableViewHolder)holder;
      super.onViewDetachedFromWindow(clickableHolder);
      // Undoes the click listener set in onViewAttachedToWindow.
      clickableHolder.itemView.setOnClickListener(null);
   }

   CardListAdapter() {
      this.reloadCards();
   }

   @Override
   public final int getItemViewType(int position) {
      int viewType = 1;
      // With displayMode 0, every entry gets type 1, including a MoreItemMarker, which
      // CardViewHolder2.bind ignores. Otherwise a NewsItem gets 4 in SINGLE, 2 in ROW and 1 in
      // GRID, a MoreItemMarker gets 3, and any other object throws.
      if(this.displayMode != 0) {
         Object item = this.items.get(position);
         if(item instanceof NewsItem) {
            if(this.displayMode == CardLayoutMode.SINGLE) {
               viewType = 4;
            } else if(this.displayMode == CardLayoutMode.ROW) {
               viewType = 2;
            }
         } else {
            if(!(item instanceof MoreItemMarker)) {
               throw new IllegalArgumentException();
            }

            viewType = 3;
         }
      }

      return viewType;
   }

   final void reloadCards() {
      List<NewsItem> loaded = AppServices.getHubsService().getCards();
      this.cards.clear();
      if(loaded != null) {
         this.cards.addAll(loaded);
      }

      // Snapshot of the shown entries, so listeners are notified only when the result differs.
      List previousItems = new ArrayList(this.items);
      if(this.cards.size() <= this.maxItems) {
         this.items.clear();
         this.items.addAll(new ArrayList(this.cards));
      } else {
         this.items.clear();

         // For example, maxItems 4 with 6 cards gives cards 0 to 2 plus the marker, 4 entries in
         // all.
         for(int i = 0; i < this.maxItems - 1; ++i) {
            this.items.add(this.cards.get(i));
         }

         // The last slot links to the full list of cards.
         this.items.add(new MoreItemMarker());
      }

      // MoreItemMarker defines no equals, so a trimmed list never equals the previous one and
      // always notifies.
      if(!previousItems.equals(this.items)) {
         this.notifyDataSetChanged();
      }

   }

   @Override
   public final int getItemCount() {
      return this.items.size();
   }

   @Override
   public final long getItemId(int position) {
      // Ids come from each entry's hashCode, so equal cards get the same id.
      return (long)this.items.get(position).hashCode();
   }

   @Override
   public final void onHubsChanged() {
      if(!this.skipNextRefresh) {
         this.reloadCards();
      }

      this.skipNextRefresh = false;
   }

   @Override
   public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
      // Reloads on attach to pick up hub changes made while no listener was registered.
      AppServices.getHubsService().addListener(this);
      this.reloadCards();
   }

   @Override
   public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
      AppServices.getHubsService().removeListener(this);
   }
}

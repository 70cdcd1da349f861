/*
 * Holder for a nested RecyclerView of cards whose layout follows the card count: one card, a
 * single row or a multi-column grid. bindItem installs the item's CardListAdapter. Attaching
 * registers an adapter observer and a shared-state listener, and both lead to applyColumns.
 * columnsFor picks the mode, and applyColumns sets the span count, the adapter's item cap and
 * display mode, a new spacing decoration and the placeholder's visibility. Detaching removes both
 * registrations.
 */
package unnamed;

import android.graphics.Point;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

final class CardGridViewHolder extends BaseViewHolder {
   private CardGridSpacingDecoration spacingDecoration;
   private final CardGridScrollCallback scrollCallback = new CardGridScrollCallback(this);
   final RecyclerView recyclerView2;
   private final View emptyView;
   private final RecyclerDataObserver spanObserver;

   CardGridViewHolder(View view) {
      super(view);
      this.recyclerView2 = (RecyclerView)view.findViewById(R.id.card_list);
      this.recyclerView2.setOverScrollMode(2);
      // The 3-span grid is only a starting value; applyColumns sets the real span count.
      this.recyclerView2.setLayoutManager(new GridLayoutManager(view.getContext(), 3, 1, false));
      this.recyclerView2.setHorizontalScrollBarEnabled(false);
      this.recyclerView2.setVerticalScrollBarEnabled(false);
      this.emptyView = view.findViewById(R.id.card_list_empty_placeholder);
      ReorderTouchCallback touchCallback = new ReorderTouchCallback(this);
      (new RecyclerTouchHelper(touchCallback)).attachToRecyclerView(this.recyclerView2);
      // Re-evaluates the layout mode whenever the nested adapter reports a data change.
      this.spanObserver = new RecyclerDataObserver() {
         @Override
         public final void onChanged() {
            super.onChanged();
            CardGridViewHolder.this.updatePriority();
         }
      };
   }

   @Override
   protected final void bindItem(ListItem item) {
      super.bindItem(item);
      // The item must be a CardListItem. Its adapter has to be set here before attachRecyclerView,
      // which dereferences getAdapter().
      CardListAdapter adapter = ((CardListItem)item).cardAdapter;
      this.recyclerView2.setAdapter(adapter);
   }

   int columnsFor(int itemCount) {
      // Counts map as follows: 1 card gives SINGLE, 0 or 2 give ROW, 3 give ROW unless the boolean
      // resource is true, and 4 or more give GRID.
      return itemCount == 1?CardLayoutMode.SINGLE:(itemCount < 3?CardLayoutMode.ROW:(itemCount == 3 && !this.itemView.getContext().getResources().getBoolean(2131427329)?CardLayoutMode.ROW:CardLayoutMode.GRID));
   }

   void applyColumns(int mode) {
      // Does nothing until an item has been bound.
      if((CardListItem)this.getItem() != null) {
         int maxColumns = FavoriteGridMetrics.getMaxColumns(this.itemView.getResources());
         CardListAdapter adapter = (CardListAdapter)this.recyclerView2.getAdapter();
         // Caps the adapter at the grid's column count. reloadCards then trims the list and puts a
         // MoreItemMarker in the last slot when there are more cards.
         if(adapter.maxItems != maxColumns) {
            adapter.maxItems = maxColumns;
            adapter.reloadCards();
         }

         GridLayoutManager layoutManager = (GridLayoutManager)this.recyclerView2.getLayoutManager();
         // RecyclerView adds up the offsets of all its decorations, so the previous one must go
         // before a new one is added.
         if(this.spacingDecoration != null) {
            this.recyclerView2.removeItemDecoration(this.spacingDecoration);
         }

         // displayMode drives getItemViewType, so a full refresh is needed to recreate holders
         // with the right layouts.
         if(mode != adapter.displayMode) {
            adapter.displayMode = mode;
            adapter.notifyDataSetChanged();
         }

         if(mode != CardLayoutMode.ROW && mode != CardLayoutMode.SINGLE) {
            // Grid mode takes its spacing and item width from the shared FavoriteGridMetrics
            // state, with one span per allowed column.
            GridState gridState = FavoriteGridMetrics.getSharedState();
            layoutManager.setSpanCount(maxColumns);
            this.spacingDecoration = new CardGridSpacingDecoration(this, layoutManager.getSpanCount(), gridState.itemSpacing, gridState.itemWidth);
            this.recyclerView2.addItemDecoration(this.spacingDecoration);
            this.emptyView.setVisibility(0);
         } else {
            // Row and single modes put every item in one row: the span equals the item count and
            // the screen width is split evenly. On a 1080 px screen where 8 dp is 24 px, 2 items
            // get (1080 - 24) / 2 - 24 = 504 px each.
            layoutManager.setSpanCount(adapter.getItemCount());
            Display display = ((WindowManager)this.itemView.getContext().getSystemService("window")).getDefaultDisplay();
            Point size = new Point();
            display.getSize(size);
            int availableWidth = size.x - (int)DimensionUtils.dpToPx(8.0F);
            int spacing = (int)DimensionUtils.dpToPx(8.0F);
            int itemWidth = availableWidth / adapter.getItemCount() - (int)DimensionUtils.dpToPx(8.0F);
            this.spacingDecoration = new CardGridSpacingDecoration(this, layoutManager.getSpanCount(), spacing, itemWidth);
            this.recyclerView2.addItemDecoration(this.spacingDecoration);
            this.emptyView.setVisibility(8);
         }
      }

   }

   @Override
   public final void attachRecyclerView(RecyclerView recyclerView) {
      // Registers for shared-state and adapter changes, then applies the mode once for the current
      // card count.
      super.attachRecyclerView(recyclerView);
      FavoriteGridMetrics.getSharedState().listeners.add(this.scrollCallback);
      this.recyclerView2.getAdapter().registerAdapterDataObserver(this.spanObserver);
      this.updatePriority();
   }

   @Override
   public final void detachRecyclerView(RecyclerView recyclerView) {
      super.detachRecyclerView(recyclerView);
      // Mirrors attachRecyclerView, so a recycled holder leaves no listener on the shared state or
      // on the old adapter.
      FavoriteGridMetrics.getSharedState().listeners.remove(this.scrollCallback);
      this.recyclerView2.getAdapter().unregisterAdapterDataObserver(this.spanObserver);
   }

   @Override
   public final void onSizeChanged(int left, int top, int right, int bottom) {
   }

   final void updatePriority() {
      CardListAdapter adapter = (CardListAdapter)this.recyclerView2.getAdapter();
      if(adapter != null) {
         int mode = this.columnsFor(this.recyclerView2.getAdapter().getItemCount());
         // A displayMode of 0 means no mode has been applied yet. Otherwise applyColumns runs only
         // when the computed mode differs.
         if(adapter.displayMode == 0 || mode != adapter.displayMode) {
            this.applyColumns(mode);
         }
      }

   }
}

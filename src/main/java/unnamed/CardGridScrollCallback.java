/*
 * CardGridViewHolder registers this on FavoriteGridMetrics' shared state while attached. Each
 * change recomputes the layout mode from the adapter's item count and reapplies it.
 */
package unnamed;

final class CardGridScrollCallback implements GridChangeListener {
   final CardGridViewHolder owner;

   CardGridScrollCallback(CardGridViewHolder owner) {
      this.owner = owner;
   }

   @Override
   public final void onChanged() {
      CardListAdapter adapter = (CardListAdapter)this.owner.recyclerView2.getAdapter();
      // Nothing is applied until bindItem has installed an adapter.
      if(adapter != null) {
         int mode = this.owner.columnsFor(adapter.getItemCount());
         this.owner.applyColumns(mode);
      }

   }
}

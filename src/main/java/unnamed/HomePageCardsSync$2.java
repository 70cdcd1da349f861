/*
 * Listener on the card store that attaches the shared change listener to each card entering the
 * store and detaches it from each leaving, then persists.
 */
package unnamed;

final class HomePageCardsSync$2 implements ItemListener2 {
   final HomePageCardsSync sync;

   HomePageCardsSync$2(HomePageCardsSync sync) {
      this.sync = sync;
   }

   @Override
   public final void onItemAdded(CardSpec card) {
      card.addListener(this.sync.changeListener);
      this.sync.persist();
   }

   @Override
   public final void onItemRemoved(CardSpec card) {
      card.removeListener(this.sync.changeListener);
      this.sync.persist();
   }

   @Override
   public final void onItemChanged(CardSpec card) {
      this.sync.persist();
   }
}

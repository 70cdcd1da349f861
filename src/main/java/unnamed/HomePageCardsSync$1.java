/*
 * Listener attached to each card so that any card being added, removed or changed makes the owning
 * HomePageCardsSync persist its state.
 */
package unnamed;

final class HomePageCardsSync$1 implements ContentHubListener {
   final HomePageCardsSync sync;

   HomePageCardsSync$1(HomePageCardsSync sync) {
      this.sync = sync;
   }

   @Override
   public final void onCardAdded(CardSpec card) {
      this.sync.persist();
   }

   @Override
   public final void onCardRemoved(CardSpec card) {
      this.sync.persist();
   }

   @Override
   public final void onCardChanged(CardSpec card) {
      this.sync.persist();
   }
}

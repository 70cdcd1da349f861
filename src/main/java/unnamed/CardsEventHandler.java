/*
 * EventBus subscriber for scroll state: a state of 0 calls the owner's dispatchNewCards, and any
 * other state clears its seenCards set.
 */
package unnamed;

final class CardsEventHandler {
   final CardsController owner;

   CardsEventHandler(CardsController owner) {
      this.owner = owner;
   }

   @Subscribe
   public final void onScrollState(ScrollStateEvent event) {
      if(event.state == 0) {
         this.owner.dispatchNewCards();
      } else {
         this.owner.seenCards.clear();
      }

   }
}

/*
 * Watches the visibility of the card list item; at 33 percent or more, it asks CardsFeedPresenter
 * to post newly seen cards.
 */
package unnamed;

final class CardsDataObserver implements PercentageListener {
   final CardsFeedPresenter presenter;

   CardsDataObserver(CardsFeedPresenter presenter) {
      this.presenter = presenter;
   }

   @Override
   public final void onPercentageChanged(ListItem item, int percent) {
      if(percent >= 33) {
         this.presenter.emitNewCards();
      }

   }
}

/*
 * Event carrying the tapped card; CardViewHolder2.onClick posts it on the EventBus.
 */
package unnamed;

public class CardClickEvent {
   public final NewsItem card;

   CardClickEvent(NewsItem card) {
      this.card = card;
   }
}
